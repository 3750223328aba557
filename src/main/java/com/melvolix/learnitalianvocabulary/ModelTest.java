/*
 * Holds two strings, mKelime and mCeviri, set together by the constructor and each readable and
 * replaceable through its own getter and setter.
 */
package com.melvolix.learnitalianvocabulary;

public class ModelTest {

    String mKelime;
    String mCeviri;

    public ModelTest(String mKelime, String mCeviri) {
        this.mKelime = mKelime;
        this.mCeviri = mCeviri;
    }
    public String getmKelime() {
        return mKelime;
    }
    public void setmKelime(String mKelime) {
        this.mKelime = mKelime;
    }
    public String getmCeviri() {
        return mCeviri;
    }
    public void setmCeviri(String mCeviri) {
        this.mCeviri = mCeviri;
    }
}
