package com.ralvodor.gofitness.callbacks;

/**
 * Event asking the daily plan screen to show a dialog with this title and message.
 */
public class ShowDialogTest {

    private final String title;
    private final String message;

    public ShowDialogTest(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
