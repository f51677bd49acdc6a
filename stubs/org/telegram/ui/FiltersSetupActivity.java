package org.telegram.ui;

/** Host stand-in: the chat folders page. */
public class FiltersSetupActivity extends HostPage {
    public FiltersSetupActivity() {
        super(null);
    }
}
