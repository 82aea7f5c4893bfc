/*
 * Event value carrying a final name plus either an int type or one or two password strings; fields
 * a constructor does not set keep their defaults of empty string or 0.
 */
package com.selnolin.uututorteacher.share;

public class MessageEvent {
    public final String name;
    public String password01 = "";
    public String password02 = "";
    public int type = 0;

    public MessageEvent(String message,int data) {
        this.name = message;
        this.type = data;
    }

    public MessageEvent(String message, String password) {
        this.name = message;
        this.password01 = password;
    }

    public MessageEvent(String message, String password01, String password02) {
        this.name = message;
        this.password01 = password01;
        this.password02 = password02;
    }
}
