/*
 * Runs a multiple-choice quiz over the words and meanings string arrays. onCreate pairs them by
 * position into ModelTest items, shuffles them once, wires all four answer buttons to answer, and
 * shows the first question. The fields index and score are shared between the two private methods.
 * answer grades the current item, advances index and calls showQuestion. showQuestion then either
 * fills the buttons for the next word or, once index equals the item count, shows the score and
 * hides the buttons.
 */
package com.melvolix.learnitalianvocabulary;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test on the words in shuffled order. Each word is shown with four meanings: its own and three
 * others. A right tap counts a point, a wrong one tells the right meaning; after the last word the
 * score is shown.
 */
public class TestPage extends AppCompatActivity {
    /**
     * The order is fixed after the shuffle in onCreate, and index walks through it from 0 to size.
     */
    private final List<ModelTest> tests = new ArrayList<>();
    private final Button[] answers = new Button[4];
    private int index;
    private int score;
    private TextView wordView;
    private TextView resultView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPref.applyThemeAndLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_page);
        String[] words = getResources().getStringArray(R.array.words);
        String[] meanings = getResources().getStringArray(R.array.meanings);
        // Meanings are matched to words by position, so the meanings array must have at least as
        // many entries as words.
        for (int i = 0; i < words.length; i++) {
            tests.add(new ModelTest(words[i], meanings[i]));
        }
        Collections.shuffle(tests);
        wordView = findViewById(R.id.testWord);
        resultView = findViewById(R.id.testResult);
        int[] ids = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };
        for (int i = 0; i < answers.length; i++) {
            answers[i] = findViewById(ids[i]);
            // One listener serves all four buttons; answer reads the tapped button's own text to
            // grade it.
            answers[i].setOnClickListener(this::answer);
        }
        showQuestion();
    }

    private void showQuestion() {
        if (index == tests.size()) {
            wordView.setText(getString(R.string.score, score, tests.size()));
            for (Button button : answers) button.setVisibility(View.GONE);
            return;
        }
        ModelTest test = tests.get(index);
        wordView.setText(test.getmKelime());
        List<String> choices = new ArrayList<>();
        choices.add(test.getmCeviri());
        // A shuffled copy gives random wrong choices without disturbing the question order in
        // tests.
        List<ModelTest> others = new ArrayList<>(tests);
        Collections.shuffle(others);
        for (ModelTest other : others) {
            // Meanings already chosen are skipped, so the four texts differ; the words must carry
            // at least four distinct meanings to fill every button.
            if (choices.size() < answers.length && !choices.contains(other.getmCeviri())) choices.add(other.getmCeviri());
        }
        // Without this shuffle the right meaning would always sit on the first button.
        Collections.shuffle(choices);
        for (int i = 0; i < answers.length; i++) answers[i].setText(choices.get(i));
    }

    private void answer(View view) {
        // Grading compares the button text with the right meaning. With 10 words and 3 right taps,
        // the end screen shows the score format filled with 3 and 10.
        String right = tests.get(index).getmCeviri();
        if (((Button) view).getText().toString().equals(right)) {
            score++;
            resultView.setText(R.string.right);
        } else {
            resultView.setText(getString(R.string.wrong, right));
        }
        index++;
        showQuestion();
    }
}
