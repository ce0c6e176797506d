/*
 * One quiz question with its choices and answer, filled by QuizGame.start from the pergunta,
 * opcoes and resposta keys of perguntas.json; the options list is kept as the instance passed in.
 */
package game.modelo;

import java.util.List;

public class PerguntaJson {
    private final String question;
    private final List<String> options;
    private final String answer;

    public PerguntaJson(String question, List<String> options, String answer) {
        this.question = question;
        this.options = options;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
