/*
 * Holds a read-only id and title; the class has no setters or constructor that takes them.
 */
package com.solrivex.callcenter;

/**
 * One article title of the help centre lists.
 */
public class Question {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
