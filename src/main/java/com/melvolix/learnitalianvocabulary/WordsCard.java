package com.melvolix.learnitalianvocabulary;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Card mode: one Italian word and its meaning at a time. Next moves on, and back to the first
 * word after the last.
 */
public class WordsCard extends AppCompatActivity {
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPref.applyThemeAndLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_card);
        String[] words = getResources().getStringArray(R.array.words);
        String[] meanings = getResources().getStringArray(R.array.meanings);
        TextView word = findViewById(R.id.word);
        TextView meaning = findViewById(R.id.meaning);
        word.setText(words[0]);
        meaning.setText(meanings[0]);
        findViewById(R.id.next).setOnClickListener(view -> {
            index = (index + 1) % words.length;
            word.setText(words[index]);
            meaning.setText(meanings[index]);
        });
    }
}
