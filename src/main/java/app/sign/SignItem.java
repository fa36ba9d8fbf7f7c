package app.sign;

/**
 * Holds the checked flag that decides whether SignDialog shows the matching slot image.
 */
public class SignItem {

    public boolean checked;

    public boolean getChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLevel(int i) {
    }
}
