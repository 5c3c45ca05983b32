/*
 * Empty subclass of androidx FileProvider; all of its behaviour is inherited.
 */
package com.zensavex.bhgy.common;

import androidx.core.content.FileProvider;

public class PgyFileProvider extends FileProvider {


}
