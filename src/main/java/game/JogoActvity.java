/*
 * Runs a ten-question quiz round with a life counter that persists between starts. The answer
 * buttons feed onAnswerClicked, which counts right and wrong answers in the QuizGame and moves to
 * the next question; after ten answers or on the last life, finishGame builds and shows a result
 * dialog. Lives are stored in the default SharedPreferences under TOTAL_VIDAS. Running out stores
 * a refill time under RESTAURA_VIDA_1H and starts LifeRefillTimer, whose progress text and
 * completion restore ten lives on the main thread. At creation, checkLifeRestore reads that stored
 * time and grants the refill, clears the message or resumes the countdown; meanwhile a
 * java.util.Timer checks the network every three seconds and ends the app on a VPN.
 */
package game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanvinex.R;
import com.lanvinex.ads.AdManager;
import com.lanvinex.ads.AdUnitIds;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import game.modelo.PerguntaJson;
import game.modelo.QuizGame;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The handler made in the constructor binds to the looper of the thread that builds the activity,
 * which is the main thread when the system creates it; background callbacks post their view
 * changes through it.
 */
public class JogoActvity extends AppCompatActivity {
    /**
     * A background countdown started with execute(minutes, seconds). refillTask holds the current
     * instance and cancelRefillTask stops it. An AsyncTask can run only once, so each new
     * countdown creates a fresh instance.
     */
    private class LifeRefillTimer extends AsyncTask<Integer, String, Boolean> {
        // Counts down the given minutes and seconds, one second per step
        @Override
        protected Boolean doInBackground(Integer... minutesAndSeconds) {
            // Example: execute(0, 45) gives 45 steps, and execute(1, 0) gives 60.
            int totalSeconds = (minutesAndSeconds[0] * 60) + minutesAndSeconds[1];
            int i = 0;
            // Progress values run from totalSeconds down to 1, each published after a one-second
            // sleep. A 45-second count publishes 45, 44 and so on down to 1, never 0, so the text
            // never reads 0:00 before completion.
            while (i < totalSeconds) {
                // cancel(false) does not interrupt the sleep, so the cancellation is only seen
                // here on the next pass, up to a second later.
                if (isCancelled()) {
                    return false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                publishProgress(String.valueOf(totalSeconds - i));
                i++;
            }
            return true;
        }

        /**
         * True means the countdown ran to the end: a fresh round starts with 10 lives and answers
         * become clickable again. Either way the reward card is hidden.
         */
        @Override
        protected void onPostExecute(Boolean finished) {
            // Only the in-memory game is reset here. TOTAL_VIDAS and RESTAURA_VIDA_1H keep their
            // stored values, and checkLifeRestore deals with the past refill time on the next
            // start.
            if (finished) {
                quizGame.setCorrectCount(0);
                quizGame.setWrongCount(0);
                updateLives(10);
                showNextQuestion();
                answerButton1.setClickable(true);
                answerButton2.setClickable(true);
                answerButton3.setClickable(true);
                // onPostExecute already runs on the main thread, so the post only defers these
                // view changes to a later pass of the message loop.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.cardViewBotaoPremiado).setVisibility(View.INVISIBLE);
                        timerMessage.setText("");
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        timerMessage.setText("");
                        findViewById(R.id.cardViewBotaoPremiado).setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... secondsLeft) {
            // Turns the seconds back into milliseconds so a UTC calendar can split them into
            // minute and second fields; UTC keeps the local offset out of those fields. Example:
            // "75" gives 75000 ms, minute 1 and second 15, shown as 1:15, and "5" gives 0:05. Only
            // the minute within the hour is read, so the text fits waits under an hour.
            int millisLeft = Integer.parseInt(secondsLeft[0]) * 1000;
            GregorianCalendar remaining = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
            remaining.setTimeInMillis(millisLeft);
            int seconds = remaining.get(Calendar.SECOND);
            // Pads single-digit seconds with a leading zero, so 7 becomes "07". Minutes are not
            // padded.
            final String paddedSeconds = String.valueOf(seconds).length() < 2 ? "0" + seconds : String.valueOf(seconds);
            final String message = "Aguarde enquanto carregamos mais vidas em: " + remaining.get(Calendar.MINUTE) + ":" + paddedSeconds;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    timerMessage.setText(message);
                }
            });
        }
    }
    /**
     * These players are static, so every instance of this activity shares them, and the instance
     * load methods assign these same fields.
     */
    public static MediaPlayer backgroundPlayer;
    public static MediaPlayer correctAnswerPlayer;
    public static MediaPlayer resultPlayer;
    public static MediaPlayer wrongAnswerPlayer;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private TextView lifeCount, timerMessage, questionCounter;
    private ImageView lifeIcon;
    private QuizGame quizGame;
    private LinearLayout questionLayout;
    private TextView questionText;
    private AlertDialog resultDialog, errorDialog;
    private FirebaseAnalytics analytics;
    private SharedPreferences prefs;
    public Handler handler;
    /**
     * The countdown that is running, if any. It is replaced each time a countdown starts.
     */
    private LifeRefillTimer refillTask;
    /**
     * Calls checkVpnConnection on its own background thread and is cancelled in onDestroy.
     */
    private Timer vpnTimer;
    private View rootView;
    private Snackbar snackbar;

    public JogoActvity() {
        handler = new Handler();
    }

    /**
     * The score is the percentage of correct answers, rounded down by integer division. Example: 7
     * right and 3 wrong give 700 / 10 = 70, and 2 right and 1 wrong give 66. Each shown caller
     * adds one to a count first, so the divisor is at least 1.
     */
    private void finishGame() {
        int score = (quizGame.getCorrectCount() * 100) / (quizGame.getCorrectCount() + quizGame.getWrongCount());
        Bundle levelBundle = new Bundle();
        levelBundle.putString("level_name", "quiz");
        FirebaseAnalytics.getInstance(this).logEvent("level_end", levelBundle);
        Bundle scoreBundle = new Bundle();
        scoreBundle.putLong("score", score);
        FirebaseAnalytics.getInstance(this).logEvent("post_score", scoreBundle);
        // showResultDialog only builds resultDialog; the dialog is shown at the end, after the
        // sound starts.
        showResultDialog("Resultado", "Sua média de acertos foi", score);
        if (resultPlayer != null) {
            resultPlayer.start();
        } else {
            // onStop may have released resultPlayer and set it to null, so it is loaded again
            // before start.
            loadResultSound();
            resultPlayer.start();
        }
        resultDialog.show();
    }

    private void showSnackbar(String message) {
        // The snackbar is anchored to the coordinator layout found in onCreate, so rootView must
        // be set before the first wrong answer.
        this.snackbar = Snackbar.make(this.rootView, message, Snackbar.LENGTH_LONG);
        this.snackbar.show();
    }

    private void onAnswerClicked(View view) {
        // A tap is handled when the game has no life limit or lives remain. With a limit and zero
        // lives, the tap does nothing.
        if (!this.quizGame.hasLifeLimit() || this.quizGame.getLives() != 0) {
            Button button = (Button) view;
            // The tag is the PerguntaJson that showQuestion set on every button, and the button's
            // text is the option compared against its answer.
            PerguntaJson perguntaJson = (PerguntaJson) button.getTag();
            if (isCorrectAnswer(perguntaJson, button.getText().toString())) {
                // This relies on onResume having reloaded any player that onStop released.
                correctAnswerPlayer.start();
                this.quizGame.setCorrectCount(this.quizGame.getCorrectCount() + 1);
                // A round ends after 10 answers, right or wrong.
                if (this.quizGame.getCorrectCount() + this.quizGame.getWrongCount() == 10) {
                    finishGame();
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.righttoleft);
                loadAnimation.setDuration(600);
                this.questionLayout.startAnimation(loadAnimation);
                showNextQuestion();
                Animation loadAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttoright);
                loadAnimation2.setDuration(600);
                this.questionLayout.startAnimation(loadAnimation2);
                return;
            }
            wrongAnswerPlayer.start();
            showSnackbar("Você errou a resposta certa era: \n" + perguntaJson.getAnswer());
            // The counter is written before loseLife adds this wrong answer, so it shows the
            // number of the question just answered. With 3 right and 1 wrong it reads "Pergunta
            // 5/10", and showNextQuestion then moves it to 6.
            this.questionCounter.setText("Pergunta " + (this.quizGame.getCorrectCount() + this.quizGame.getWrongCount() + 1) + "/10");
            loseLife(1);
            // With no lives left the next question is not shown; loseLife has already disabled the
            // buttons and opened the result. Otherwise a tenth answer ends the round.
            if (this.quizGame.getLives() > 0 && this.quizGame.getCorrectCount() + this.quizGame.getWrongCount() == 10) {
                finishGame();
            } else if (this.quizGame.getLives() > 0) {
                showNextQuestion();
            }
        }
    }

    private void cancelRefillTask() {
        // Does nothing when no countdown exists or it is already cancelled. With cancel(false),
        // the running step finishes its sleep first.
        if (this.refillTask != null && !this.refillTask.isCancelled()) {
            this.refillTask.cancel(false);
        }
    }

    // Restores lives when the stored refill time has passed, otherwise resumes the countdown
    private void checkLifeRestore() {
        // 0 is the default and means no refill is pending. Any other value is the epoch time in
        // milliseconds written by loseLife.
        long refillTime = this.prefs.getLong("RESTAURA_VIDA_1H", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // A stored time in the past means the refill minute passed while the screen was away. A
        // stored time exactly equal to now matches none of the three branches, so that call
        // changes nothing.
        if (refillTime - currentTimeMillis < 0 && refillTime != 0) {
            this.timerMessage.setText("");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_action_favorite);
            SharedPreferences.Editor edit = this.prefs.edit();
            // Saves the life count the game holds at this moment. onCreate reads it back right
            // after through updateLives, while this branch's own updateLives(10) changes only the
            // in-memory game.
            edit.putInt("TOTAL_VIDAS", this.quizGame.getLives());
            // The refill is taken, so none is pending any more.
            edit.remove("RESTAURA_VIDA_1H");
            edit.apply();
            this.lifeIcon.setImageDrawable(drawable);
            Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            loadAnimation.setDuration(4000);
            this.lifeIcon.startAnimation(loadAnimation);
            this.quizGame.setCorrectCount(0);
            this.quizGame.setWrongCount(0);
            // Counts were just zeroed, so this reads "Pergunta 1/10".
            this.questionCounter.setText("Pergunta " + (this.quizGame.getCorrectCount() + this.quizGame.getWrongCount() + 1) + "/10");
            updateLives(10);
            showNextQuestion();
            this.answerButton1.setClickable(true);
            this.answerButton2.setClickable(true);
            this.answerButton3.setClickable(true);
            // Any countdown still running is stopped, because its lives have just been granted.
            cancelRefillTask();
        } else if (refillTime == 0) {
            this.timerMessage.setText("");
            cancelRefillTask();
        } else if (refillTime > currentTimeMillis) {
            // Resumes a pending countdown. The remaining milliseconds are split by a UTC calendar,
            // so a refill due in 42,700 ms starts execute(0, 42), dropping the fraction and any
            // whole hours.
            GregorianCalendar refillAt = (GregorianCalendar) GregorianCalendar.getInstance();
            refillAt.setTimeInMillis(refillTime);
            // The old task is cancelled before refillTask is replaced, so only one countdown
            // writes to timerMessage.
            cancelRefillTask();
            this.refillTask = new LifeRefillTimer();
            GregorianCalendar remaining = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
            remaining.setTimeInMillis(refillAt.getTimeInMillis() - remaining.getTimeInMillis());
            this.refillTask.execute(remaining.get(Calendar.MINUTE), remaining.get(Calendar.SECOND));
        }
    }

    // Closes the app when the active network uses a VPN transport
    private void checkVpnConnection() {
        // Runs on the Timer thread, not the main thread. analytics is fetched again on each call,
        // so logVpnUsage has an instance even when called from here.
        this.analytics = FirebaseAnalytics.getInstance(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // The transport checks need getActiveNetwork and NetworkCapabilities, which exist from
            // API 23 (M). Older versions only look up the active NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        // On a VPN transport, the event is logged under the screen name "Splash",
                        // this activity and those below it with the same affinity are finished,
                        // and the process exits with status 0.
                        logVpnUsage("usando_vpn", "Splash");
                        finishAffinity();
                        System.exit(0);
                    } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    activeNetworkInfo.isConnected();
                }
            }
        }
    }

    /**
     * Sets the count on the game and mirrors it in the heart icon and the text. Counts from 1 to
     * 10 show the filled heart and 0 shows the outline. Any other value leaves the icon as it was,
     * though the text still shows the number. Nothing is written to the preferences here.
     */
    private void updateLives(int lives) {
        this.quizGame.setLives(lives);
        Drawable outlineHeart = ContextCompat.getDrawable(this, R.drawable.ic_action_favorite_contorno);
        Drawable filledHeart = ContextCompat.getDrawable(this, R.drawable.ic_action_favorite);
        if (this.quizGame.getLives() == 10) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 9) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 8) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 7) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 6) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 5) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 4) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 3) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 2) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 1) {
            this.lifeIcon.setImageDrawable(filledHeart);
        } else if (this.quizGame.getLives() == 0) {
            this.lifeIcon.setImageDrawable(outlineHeart);
        }
        this.lifeCount.setText(String.valueOf(this.quizGame.getLives()));
    }

    private void loadCorrectSound() {
        // MediaPlayer.create returns a player that is already prepared, so start can be called on
        // it directly. It plays once at half volume on both channels.
        this.correctAnswerPlayer = MediaPlayer.create(this, R.raw.respostacerta);
        this.correctAnswerPlayer.setLooping(false);
        this.correctAnswerPlayer.setVolume(0.5f, 0.5f);
    }

    private void loadWrongSound() {
        this.wrongAnswerPlayer = MediaPlayer.create(this, R.raw.respostaerrada);
        this.wrongAnswerPlayer.setLooping(false);
        this.wrongAnswerPlayer.setVolume(0.5f, 0.5f);
    }

    private void loadResultSound() {
        this.resultPlayer = MediaPlayer.create(this, R.raw.gameresult2);
        this.resultPlayer.setLooping(false);
        this.resultPlayer.setVolume(0.5f, 0.5f);
    }

    /**
     * Must run after setContentView and before any method that touches these views; onCreate calls
     * it before checkLifeRestore and showQuestion.
     */
    private void bindViews() {
        this.answerButton1 = (Button) findViewById(R.id.btnResposta1);
        this.answerButton2 = (Button) findViewById(R.id.btnResposta2);
        this.answerButton3 = (Button) findViewById(R.id.btnResposta3);
        this.lifeCount = (TextView) findViewById(R.id.txtVidaAtual);
        this.timerMessage = (TextView) findViewById(R.id.txtMensagemTempo);
        this.questionCounter = (TextView) findViewById(R.id.txtQuantidadePergunta);
        this.lifeIcon = (ImageView) findViewById(R.id.vida1);
        this.questionLayout = (LinearLayout) findViewById(R.id.linearLayoutPergunta);
        this.questionText = (TextView) findViewById(R.id.txtPergunta);
    }

    /**
     * Builds errorDialog from the dialog_jogo layout without showing it; its close button
     * dismisses it.
     */
    private void showExtraAttemptsDialog(String title, String message) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_jogo, null);
        ((TextView) dialogView.findViewById(R.id.textViewTituloErro)).setText(title);
        ((TextView) dialogView.findViewById(R.id.textViewMensagem)).setText(message);
        ((CheckBox) dialogView.findViewById(R.id.checkboxAviso)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                // The checkbox state is saved under PERGUNTAR_VIDEO_PREMIADO on every change,
                // whether checked or unchecked.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("PERGUNTAR_VIDEO_PREMIADO", checked);
                edit.apply();
            }
        });
        dialogView.findViewById(R.id.btn_fechar_erro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_confirmar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        this.errorDialog = builder.create();
    }

    /**
     * Builds resultDialog for a score from 0 to 100. The "Continuar Jogando" button resets both
     * counts and starts a new round.
     */
    private void showResultDialog(String title, String message, int score) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_jogo_result, null);
        ((TextView) dialogView.findViewById(R.id.textViewTituloErro)).setText(title);
        ((TextView) dialogView.findViewById(R.id.textViewMensagem)).setText(message);
        // The totals are read when the dialog is built, so they show the counts at the end of the
        // round, before the confirm button resets them.
        TextView correctView = dialogView.findViewById(R.id.txtTotalAcertos);
        TextView wrongView = dialogView.findViewById(R.id.txtTotalErros);
        correctView.setText(String.valueOf(this.quizGame.getCorrectCount()));
        wrongView.setText(String.valueOf(this.quizGame.getWrongCount()));
        // With no lives left the reward card on the activity layout is shown as well.
        if (this.quizGame.getLives() == 0) {
            findViewById(R.id.cardViewBotaoPremiado).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.btn_fechar_erro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        Button button = dialogView.findViewById(R.id.btn_confirmar);
        // The label reads "Ganhe tentativas" only after ten wrong answers, that is, a round with
        // no correct answer at all.
        if (this.quizGame.getWrongCount() == 10) {
            button.setText("Ganhe tentativas");
        } else {
            button.setText("Continuar Jogando");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quizGame.setCorrectCount(0);
                quizGame.setWrongCount(0);
                questionCounter.setText("Pergunta " + (quizGame.getCorrectCount() + quizGame.getWrongCount() + 1) + "/10");
                showNextQuestion();
                // The buttons are made clickable again even with zero lives, but onAnswerClicked
                // still ignores taps while the game has a life limit and no lives.
                answerButton1.setClickable(true);
                answerButton2.setClickable(true);
                answerButton3.setClickable(true);
                resultDialog.dismiss();
            }
        });
        ((CircularProgressBar) dialogView.findViewById(R.id.circularProgressBar)).setProgress(score);
        ((TextView) dialogView.findViewById(R.id.txtResult)).setText(score + "%");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        this.resultDialog = builder.create();
        // Neither the back key nor a tap outside closes the dialog, so one of its two buttons must
        // be used.
        this.resultDialog.setCanceledOnTouchOutside(false);
        this.resultDialog.setCancelable(false);
    }

    /**
     * analytics must be set before this runs; checkVpnConnection assigns it just before calling.
     */
    private void logVpnUsage(String type, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("usou_vpn", type);
        bundle.putString("telacheck", screenName);
        this.analytics.logEvent("usou_vpn", bundle);
    }

    public void showNextQuestion() {
        // The question number is the answers given plus one, so after 4 answers it reads "Pergunta
        // 5/10". The total is fixed at 10 here.
        this.questionCounter.setText("Pergunta " + (this.quizGame.getCorrectCount() + this.quizGame.getWrongCount() + 1) + "/10");
        showQuestion(this.quizGame.nextQuestion());
    }

    /**
     * Expects at least three options and fills the buttons with the first three in order. Each
     * button carries the whole question as its tag so onAnswerClicked can check it.
     */
    void showQuestion(PerguntaJson perguntaJson) {
        this.questionText.setText(perguntaJson.getQuestion());
        this.answerButton1.setTag(perguntaJson);
        this.answerButton1.setText(perguntaJson.getOptions().get(0));
        this.answerButton2.setTag(perguntaJson);
        this.answerButton2.setText(perguntaJson.getOptions().get(1));
        this.answerButton3.setTag(perguntaJson);
        this.answerButton3.setText(perguntaJson.getOptions().get(2));
    }

    /**
     * An exact, case-sensitive string comparison between the stored answer and the chosen button's
     * text.
     */
    boolean isCorrectAnswer(PerguntaJson perguntaJson, String answer) {
        return perguntaJson.getAnswer().equals(answer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any running countdown as the screen closes.
        cancelRefillTask();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jogo);
        this.rootView = findViewById(R.id.coordinator_layout);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // The timer checks for a VPN at once and then every 3 seconds until the screen is destroyed.
        this.vpnTimer = new Timer();
        this.vpnTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkVpnConnection();
            }
        }, 0, 3000);
        // The banner setup reads the sdk_atual remote config value.
        AdManager adManager = new AdManager(this, FirebaseRemoteConfig.getInstance().getLong("sdk_atual"));
        adManager.loadBanner((FrameLayout) findViewById(R.id.ad_view_container), new AdUnitIds("ca-app-pub-0000000000000000/0000000000", "YOUR_AD_UNIT_ID", ""), true);
        loadCorrectSound();
        loadWrongSound();
        loadResultSound();
        // The preferences and views must be ready before checkLifeRestore, which reads the stored
        // refill time and writes to timerMessage, lifeIcon and the buttons.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        bindViews();
        this.quizGame = QuizGame.create(this, 0, 1, 10, 10);
        this.quizGame.start();
        showExtraAttemptsDialog("Ganhe + Tentativas", "Assista o vídeo para ganhar 10 tentativas!");
        // Runs before the stored life count is applied, so the updateLives from TOTAL_VIDAS below
        // decides the life count, with a default of 10 when none is stored.
        checkLifeRestore();
        showQuestion(this.quizGame.nextQuestion());
        updateLives(this.prefs.getInt("TOTAL_VIDAS", 10));
        // Unlike showNextQuestion, this takes the total from the game's getTotalQuestions.
        this.questionCounter.setText("Pergunta " + (this.quizGame.getCorrectCount() + 1) + "/" + this.quizGame.getTotalQuestions());
        // All three buttons share onAnswerClicked, which tells them apart by the tag and text of
        // the clicked view.
        this.answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswerClicked(view);
            }
        });
        this.answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswerClicked(view);
            }
        });
        this.answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswerClicked(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the network checks. refillTask is not touched here.
        this.vpnTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop releases the players that were playing; a return to the screen loads them again.
        if (correctAnswerPlayer == null) {
            loadCorrectSound();
        }
        if (wrongAnswerPlayer == null) {
            loadWrongSound();
        }
        if (resultPlayer == null) {
            loadResultSound();
        }
    }

    @Override
    protected void onStop() {
        // Only players that are playing are released and set to null; idle ones stay loaded. The
        // fields are static, so this affects every instance.
        if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (correctAnswerPlayer != null && correctAnswerPlayer.isPlaying()) {
            correctAnswerPlayer.release();
            correctAnswerPlayer = null;
        }
        if (wrongAnswerPlayer != null && wrongAnswerPlayer.isPlaying()) {
            wrongAnswerPlayer.release();
            wrongAnswerPlayer = null;
        }
        if (resultPlayer != null && resultPlayer.isPlaying()) {
            resultPlayer.release();
            resultPlayer = null;
        }
        super.onStop();
    }

    // Removes lives; when none remain, blocks answers and starts the one-minute refill countdown
    public boolean loseLife(int count) {
        // Removes count lives and counts one wrong answer whatever count is. It returns false and
        // changes nothing when no lives are left.
        if (this.quizGame.getLives() > 0) {
            // The outline is set before the lives are removed when one life remains, so the heart
            // empties as the last life goes.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_action_favorite_contorno);
            if (this.quizGame.getLives() == 1) {
                this.lifeIcon.setImageDrawable(drawable);
            }
            this.quizGame.removeLives(count);
            this.quizGame.setWrongCount(this.quizGame.getWrongCount() + 1);
            this.lifeCount.setText(String.valueOf(this.quizGame.getLives()));
            Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tremer);
            loadAnimation.setDuration(2000);
            this.lifeIcon.startAnimation(loadAnimation);
            SharedPreferences.Editor edit = this.prefs.edit();
            // The new count is saved so a restart keeps it; onCreate reads TOTAL_VIDAS back.
            edit.putInt("TOTAL_VIDAS", this.quizGame.getLives());
            edit.apply();
            if (this.quizGame.getLives() == 0) {
                findViewById(R.id.cardViewBotaoPremiado).setVisibility(View.VISIBLE);
                this.answerButton1.setClickable(false);
                this.answerButton2.setClickable(false);
                this.answerButton3.setClickable(false);
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tremer).setDuration(3000);
                GregorianCalendar dueAt = (GregorianCalendar) GregorianCalendar.getInstance();
                // The refill is due one minute from now and is stored before the countdown
                // starts, so checkLifeRestore can resume it after a restart.
                dueAt.add(Calendar.MINUTE, 1);
                SharedPreferences.Editor refillEdit = this.prefs.edit();
                refillEdit.putLong("RESTAURA_VIDA_1H", dueAt.getTimeInMillis());
                refillEdit.apply();
                // Reading the value back works because apply updates the in-memory preferences at
                // once, before the write to disk.
                long refillTime = this.prefs.getLong("RESTAURA_VIDA_1H", 0);
                GregorianCalendar refillAt = (GregorianCalendar) GregorianCalendar.getInstance();
                refillAt.setTimeInMillis(refillTime);
                cancelRefillTask();
                this.refillTask = new LifeRefillTimer();
                GregorianCalendar remaining = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
                // Example: the due time is 60,000 ms ahead and a few milliseconds have passed by
                // now, so the remainder is just under a minute and the countdown starts as
                // execute(0, 59).
                remaining.setTimeInMillis(refillAt.getTimeInMillis() - remaining.getTimeInMillis());
                this.refillTask.execute(remaining.get(Calendar.MINUTE), remaining.get(Calendar.SECOND));
                findViewById(R.id.cardViewBotaoPremiado).setVisibility(View.VISIBLE);
                // finishGame shows the result with the reward card visible. Its divisor is at
                // least 1 because a wrong answer was just counted.
                finishGame();
            }
            // true means at least one life was removed, even when it was the last one.
            return true;
        }
        return false;
    }

}
