package org.telegram.ui;

/** Host stand-in: the language list. */
public class LanguageSelectActivity extends HostPage {
    public LanguageSelectActivity() {
        super(null);
    }
}
