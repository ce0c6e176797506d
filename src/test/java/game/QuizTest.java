/*
 * Plays the quiz screen JogoActvity under Robolectric and checks its question counter, lives,
 * result dialog and sounds. answer() picks the right or a wrong button by comparing each button's
 * text with the answer of the PerguntaJson in its tag, so the tests never need to know the
 * questions. Lives persist in the default preferences under TOTAL_VIDAS and the refill time under
 * RESTAURA_VIDA_1H, so a later start() reads what an earlier screen wrote. Short media info is set
 * in @Before so the screen's sound players can prepare.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvinex.R;

import game.modelo.PerguntaJson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The three answer buttons, which answer() scans in this order.
     */
    private static final int[] ANSWERS = {R.id.btnResposta1, R.id.btnResposta2, R.id.btnResposta3};

    @Before
    public void soundsHaveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static JogoActvity start() {
        return Robolectric.buildActivity(JogoActvity.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity quiz, int id) {
        return text(quiz.getWindow().getDecorView(), id);
    }

    /** Clicks the right or a wrong answer to the question on screen. */
    private static void answer(Activity quiz, boolean right) {
        for (int id : ANSWERS) {
            Button button = quiz.findViewById(id);
            // A button is right when its text equals its tag's answer. The first button whose
            // match equals the wanted outcome is clicked.
            if (((PerguntaJson) button.getTag()).getAnswer().equals(button.getText().toString()) == right) {
                button.performClick();
                return;
            }
        }
        // Reached only when no button fits, for example when a wrong answer is asked for but all
        // three show the right one.
        fail("no such answer");
    }

    @Test
    public void rightAnswerMovesToTheNextQuestion() {
        JogoActvity quiz = start();
        assertEquals("Pergunta 1/10", text(quiz, R.id.txtQuantidadePergunta));
        String first = text(quiz, R.id.txtPergunta);
        answer(quiz, true);
        assertEquals("Pergunta 2/10", text(quiz, R.id.txtQuantidadePergunta));
        assertNotEquals(first, text(quiz, R.id.txtPergunta));
        // A right answer leaves the lives at ten.
        assertEquals("10", text(quiz, R.id.txtVidaAtual));
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndCostsALife() {
        JogoActvity quiz = start();
        // Read before answering, because the wrong answer moves the buttons on to the next
        // question.
        String right = ((PerguntaJson) quiz.findViewById(R.id.btnResposta1).getTag()).getAnswer();
        answer(quiz, false);
        // The snackbar appears through posted work, so the looper is drained before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View coordinator = quiz.findViewById(R.id.coordinator_layout);
        assertEquals("Você errou a resposta certa era: \n" + right,
                text(coordinator, com.google.android.material.R.id.snackbar_text));
        assertEquals("9", text(quiz, R.id.txtVidaAtual));
        // The lost life is saved, not only shown.
        assertEquals(9, prefs().getInt("TOTAL_VIDAS", 0));
        assertEquals("Pergunta 2/10", text(quiz, R.id.txtQuantidadePergunta));
    }

    /** Nine right answers and one wrong one, the wrong one first or last; returns the result. */
    private static Dialog roundOfTen(JogoActvity quiz, boolean wrongLast) {
        for (int i = 0; i < 10; i++) {
            // i hits the wrong index once: question 10 with wrongLast, question 1 otherwise. That
            // gives 9 right and 1 wrong, so 90%.
            answer(quiz, i != (wrongLast ? 9 : 0));
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        View root = result.getWindow().getDecorView();
        assertEquals("90%", text(root, R.id.txtResult));
        assertEquals("9", text(root, R.id.txtTotalAcertos));
        assertEquals("1", text(root, R.id.txtTotalErros));
        return result;
    }

    @Test
    public void tenAnswersShowTheResultAndContinueStartsANewRound() {
        // Each screen is played through with the miss at a different end. The second screen's
        // dialog is kept for the continue check.
        roundOfTen(start(), true);
        JogoActvity quiz = start();
        Dialog result = roundOfTen(quiz, false);
        Button more = result.findViewById(R.id.btn_confirmar);
        assertEquals("Continuar Jogando", more.getText().toString());
        // Continue closes the dialog and returns the counter to question 1.
        more.performClick();
        assertFalse(result.isShowing());
        assertEquals("Pergunta 1/10", text(quiz, R.id.txtQuantidadePergunta));
    }

    @Test
    public void lastLifeLostBlocksAnswersUntilTheRefillTime() {
        // Discarded tasks keep the countdown from running here.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        prefs().edit().putInt("TOTAL_VIDAS", 1).commit();
        JogoActvity quiz = start();
        answer(quiz, false);
        assertEquals("0", text(quiz, R.id.txtVidaAtual));
        for (int id : ANSWERS) {
            assertFalse(quiz.findViewById(id).isClickable());
        }
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.cardViewBotaoPremiado).getVisibility());
        // The refill time is stored as an absolute time about one minute ahead. The 50 to 60 s
        // window allows for the time spent between the wrong answer and this read.
        long ahead = prefs().getLong("RESTAURA_VIDA_1H", 0) - System.currentTimeMillis();
        assertTrue(String.valueOf(ahead), ahead > 50_000 && ahead <= 60_000);

        String question = text(quiz, R.id.txtPergunta);
        // Blocked buttons ignore even a right answer, so the question stays the same.
        answer(quiz, true);
        assertEquals(question, text(quiz, R.id.txtPergunta));

        // A refill time one second in the past makes the next screen restore all ten lives.
        prefs().edit().putLong("RESTAURA_VIDA_1H", System.currentTimeMillis() - 1000).commit();
        JogoActvity refilled = start();
        assertEquals("10", text(refilled, R.id.txtVidaAtual));
        answer(refilled, false);
        // A fresh screen shows the 9 left by the previous one, proving the count after the refill
        // was saved.
        assertEquals("9", text(start(), R.id.txtVidaAtual));
    }

    @Test
    public void refillCountdownShowsOneMinuteInAZoneOffsetByMinutes() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The test name calls for a zone offset by minutes rather than whole hours; the countdown
        // text must not shift by that offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Eucla"));
        List<Runnable> tasks = new ArrayList<>();
        // The countdown task is captured and run on a real thread, because it runs while the test
        // waits in real time.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            prefs().edit().putInt("TOTAL_VIDAS", 1).commit();
            JogoActvity quiz = start();
            answer(quiz, false);
            Thread countdown = new Thread(tasks.get(0));
            countdown.start();
            // After 1.5 s of real time the countdown has produced an update, and idling the looper
            // applies its posted text.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            String left = text(quiz, R.id.txtMensagemTempo);
            // About one minute is left: 1:00 or 0:59, depending on when the tick landed.
            assertTrue(left, left.endsWith(" 1:00") || left.endsWith(" 0:59"));
            // Leaving the screen lets the countdown thread end, so join returns.
            quiz.onBackPressed();
            countdown.join();
        } finally {
            // The default zone is JVM-wide, so it is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void answersPlayTheirSoundAfterTheScreenWasStoppedMidSound() {
        ActivityController<JogoActvity> controller = Robolectric.buildActivity(JogoActvity.class).setup();
        answer(controller.get(), true);
        // The screen is stopped just after an answer sound started, then brought back. The static
        // correctAnswerPlayer must still play on the next answer.
        controller.pause().stop().restart().resume();
        answer(controller.get(), true);
        assertTrue(JogoActvity.correctAnswerPlayer.isPlaying());
    }
}
