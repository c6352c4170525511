package androidx.databinding;

/**
 * The app's binding component, which the data-binding runtime names: the app has no binding adapters.
 */
public interface DataBindingComponent {
}
