package com.zensavex.bhgy.api.response;

/**
 * The "my_info" entry User keeps beside the login; no screen reads a field of it yet.
 */
public class MyInfoResponse {
}
