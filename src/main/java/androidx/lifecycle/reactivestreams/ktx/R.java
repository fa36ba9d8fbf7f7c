package androidx.lifecycle.reactivestreams.ktx;

public final class R {

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131298490;

        private id() {
        }
    }

    private R() {
    }
}
