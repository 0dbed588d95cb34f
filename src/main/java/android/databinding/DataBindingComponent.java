package android.databinding;

/**
 * Written by hand in place of the interface the data binding annotation processor generates (no
 * processor runs in this build). It would hold one getter per class with instance
 * {@code @BindingAdapter} methods; the app has none.
 */
public interface DataBindingComponent {
}
