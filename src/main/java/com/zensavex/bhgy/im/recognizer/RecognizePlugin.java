/*
 * Adds a voice input button to the chat input. Clicking it keeps the extension's input box and
 * starts the system speech recogniser; onActivityResult then appends the recognised text to that
 * box. onClick must run before onActivityResult, because the box is only captured there.
 */
package com.zensavex.bhgy.im.recognizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.util.ArrayList;

/**
 * Voice input: the system speech recogniser's text is added to the chat input box.
 */
public class RecognizePlugin implements IPluginModule {
    /**
     * The request code that results are matched against; a result with any other code is ignored.
     */
    private static final int REQUEST_RECOGNIZE = 106;
    private EditText inputEditText;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_btn_speak_now);
    }

    @Override
    public String obtainTitle(Context context) {
        return "语音输入";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Kept in a field because the recogniser's answer arrives later, in onActivityResult.
        inputEditText = extension.getInputEditText();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        extension.startActivityForPluginResult(intent, REQUEST_RECOGNIZE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RECOGNIZE || resultCode != Activity.RESULT_OK || data == null || inputEditText == null) {
            return;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Only the first string is appended, after any text already typed. A missing or empty list
        // leaves the box unchanged.
        if (results != null && !results.isEmpty()) {
            inputEditText.append(results.get(0));
        }
    }
}
