/*
 * Each test writes today's rows straight into DevotionalRepository's database, opens
 * ActivityDevocional and checks the shown texts, the share intents and the text-to-speech toggle.
 * The SpeakingTts shadow makes isSpeaking report true after speaking, which the second tap of the
 * listen button needs in order to stop.
 */
package com.lanvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvinex.data.dao.DevotionalRepository;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Installs SpeakingTts in place of Robolectric's default TextToSpeech shadow for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevotionalTest.SpeakingTts.class)
public class DevotionalTest {
    private static final String MESSAGE = "Deus cuida de ti.";
    private static final String REFLECTION = "Confia nele hoje.";
    private static final String PRAYER = "Senhor, guia os meus passos.";

    /** Robolectric's engine never says it is speaking; this one does until it is stopped. */
    @Implements(TextToSpeech.class)
    public static class SpeakingTts extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // True once any text was spoken and until stop is called.
            return getLastSpokenText() != null && !isStopped();
        }
    }

    /** Opens the screen with a stale and a newer devotional for today, or with none for today. */
    private static ActivityDevocional open(boolean withToday) {
        // Calendar.MONTH counts from 0, so March gives 2 and the stored month is 3, matching the
        // asset's 1-based mes.
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH) + 1;
        DevotionalRepository repository = new DevotionalRepository(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = repository.getWritableDatabase();
        // Removes today's rows from the bundled import or earlier tests, so only the rows inserted
        // below exist for today.
        db.delete(DevotionalRepository.TABLE, "dia = ? AND mes = ?", new String[] {"" + day, "" + month});
        // The stale row goes in first, so findByDate's newest-row rule must pick MESSAGE; with
        // false nothing is inserted and the screen finds no devotional.
        for (String text : withToday ? new String[] {"Antigo texto", MESSAGE} : new String[0]) {
            ContentValues values = new ContentValues();
            values.put("dia", day);
            values.put("mes", month);
            values.put("mensagem", text);
            values.put("reflexao", REFLECTION);
            values.put("oracao", PRAYER);
            db.insert(DevotionalRepository.TABLE, null, values);
        }
        // The writes are already committed; closing lets the activity open its own connection.
        repository.close();
        return Robolectric.buildActivity(ActivityDevocional.class).setup().get();
    }

    private static String text(ActivityDevocional activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysDevotionalOrToastsWithoutOne() {
        ActivityDevocional activity = open(true);
        assertEquals(MESSAGE, text(activity, R.id.txtMensagem));
        assertEquals(REFLECTION, text(activity, R.id.txtReflexao));
        Spanned prayer = (Spanned) ((TextView) activity.findViewById(R.id.txtOracao)).getText();
        assertEquals(PRAYER, prayer.toString());
        // Exactly one TextAppearanceSpan over characters 0 to 6 of the prayer, which with this
        // PRAYER is the first word.
        TextAppearanceSpan[] gold = prayer.getSpans(0, prayer.length(), TextAppearanceSpan.class);
        assertEquals(1, gold.length);
        assertEquals(0, prayer.getSpanStart(gold[0]));
        assertEquals(6, prayer.getSpanEnd(gold[0]));

        // The second activity has no row for today and must report it with a toast.
        open(false);
        assertEquals("Não foi possível carregar o devocional corretamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonsSendTheDevotionalThroughAChooser() {
        ActivityDevocional activity = open(true);
        // A null package means an open chooser; "com.whatsapp" means the send intent is aimed at
        // that app.
        Object[][] buttons = {
                {R.id.fabCompartilharDevocional, null},
                {R.id.btnCompartilharFinal2, null},
                {R.id.btnCompartilharNoZap, "com.whatsapp"},
                {R.id.fabEnviaZap, "com.whatsapp"},
        };
        for (Object[] row : buttons) {
            activity.findViewById((int) row[0]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(row[1], send.getPackage());
            String body = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(body, body.startsWith("*Devocional do Dia*"));
            // The three texts appear in order, each followed by a newline.
            assertTrue(body, body.contains(MESSAGE + "\n" + REFLECTION + "\n" + PRAYER + "\n"));
            assertTrue(body, body.endsWith("https://download.example/app"));
        }
    }

    @Test
    public void listenReadsTheDevotionalAndASecondTapStops() {
        View listen = open(true).findViewById(R.id.fabOuvirDevocional);
        // The first tap speaks the three texts joined with no separator.
        listen.performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(MESSAGE + REFLECTION + PRAYER, tts.getLastSpokenText());
        // The shadow now reports speaking, so this tap stops instead of speaking again, leaving
        // one spoken text.
        listen.performClick();
        assertTrue(tts.isStopped());
        assertEquals(1, tts.getSpokenTextList().size());

        // Without today's row, the listen button shows a toast instead of speaking.
        open(false).findViewById(R.id.fabOuvirDevocional).performClick();
        assertEquals("Não foi possível encontrar o devocional desejado!", ShadowToast.getTextOfLatestToast());
    }
}
