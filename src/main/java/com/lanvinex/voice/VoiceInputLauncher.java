/*
 * A single static call builds the recognition intent and starts it for a result; the recognised
 * text comes back through the calling activity's onActivityResult.
 */
package com.lanvinex.voice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

/** Opens Android's speech recognition in Brazilian Portuguese. */
public class VoiceInputLauncher {

    /**
     * The request code the caller's onActivityResult sees for this recognition.
     */
    private static final int REQUEST_SPEECH = 100;

    public static void launch(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt-BR");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Fale o que deseja procurar na Bíblia");
        try {
            activity.startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Reconhecimento de voz não disponível neste aparelho",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
