/*
 * Builds one "word – meaning" string per position from the two string arrays and shows them in a
 * plain ListView, after the saved theme and language are applied ahead of super.onCreate.
 */
package com.melvolix.learnitalianvocabulary;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * List mode: every Italian word with its meaning, one row each.
 */
public class WordsList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPref.applyThemeAndLanguage(this);
        super.onCreate(savedInstanceState);
        String[] words = getResources().getStringArray(R.array.words);
        String[] meanings = getResources().getStringArray(R.array.meanings);
        String[] rows = new String[words.length];
        for (int i = 0; i < words.length; i++) {
            rows[i] = words[i] + " – " + meanings[i];
        }
        // No layout file is used: the ListView itself becomes the content view, so it is the only
        // child of the content frame.
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
