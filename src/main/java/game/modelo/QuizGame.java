/*
 * A round is made through create, then start must load the questions before nextQuestion is used.
 * Questions come from perguntas.json in a shuffled order and are handed out by a moving index.
 * Counters and lives are plain state the caller reads and writes; only removeLives enforces a
 * bound.
 */
package game.modelo;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** A quiz round over the questions in assets/perguntas.json. */
public class QuizGame {
    private final Context context;
    /**
     * Stored only and reported by hasLifeLimit; nothing here stops a round when lives reach 0.
     */
    private final boolean lifeLimit;
    /**
     * Stored only; nothing here ends a round after this many questions.
     */
    private final int totalQuestions;
    private final List<PerguntaJson> questions = new ArrayList<>();
    /**
     * Index of the question nextQuestion returns next, reset to 0 by start.
     */
    private int next;
    private int correctCount;
    private int wrongCount;
    private int lives;

    /**
     * startCount seeds both the right and the wrong counter with the same value.
     */
    private QuizGame(Context context, int startCount, boolean lifeLimit, int lives, int totalQuestions) {
        this.context = context;
        this.correctCount = startCount;
        this.wrongCount = startCount;
        this.lifeLimit = lifeLimit;
        this.lives = lives;
        this.totalQuestions = totalQuestions;
    }

    /** lifeLimit 1 switches the life limit on; totalQuestions is the number of questions a round. */
    public static QuizGame create(Context context, int startCount, int lifeLimit, int lives, int totalQuestions) {
        // Only 1 switches the limit on; 0, 2 or any other value leaves it off.
        return new QuizGame(context, startCount, lifeLimit == 1, lives, totalQuestions);
    }

    /** Loads and shuffles the questions. */
    public void start() {
        // Clearing lets start be called again for a new round without doubling the list.
        questions.clear();
        try (Scanner scanner = new Scanner(context.getAssets().open("perguntas.json"), "UTF-8")) {
            JSONArray items = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONArray opcoes = item.getJSONArray("opcoes");
                List<String> options = new ArrayList<>();
                for (int j = 0; j < opcoes.length(); j++) {
                    options.add(opcoes.getString(j));
                }
                questions.add(new PerguntaJson(item.getString("pergunta"), options, item.getString("resposta")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("perguntas.json", e);
        }
        // Shuffled once per start, so the order stays the same if nextQuestion wraps around.
        Collections.shuffle(questions);
        next = 0;
    }

    /** The next question, starting over once all were asked. */
    public PerguntaJson nextQuestion() {
        // With 3 questions, the fourth call finds next == 3, resets to 0 and returns the first
        // question again. At least one question must be loaded, otherwise get(0) throws
        // IndexOutOfBoundsException.
        if (next == questions.size()) {
            next = 0;
        }
        return questions.get(next++);
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getLives() {
        return lives;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public void removeLives(int n) {
        // Clamped at zero: with 2 lives, removeLives(3) leaves 0, not -1. setLives has no such
        // bound.
        lives = Math.max(0, lives - n);
    }

    public boolean hasLifeLimit() {
        return lifeLimit;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }
}
