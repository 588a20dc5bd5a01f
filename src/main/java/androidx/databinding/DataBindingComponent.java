package androidx.databinding;

/**
 * The app's binding component, which the binding compiler makes per app; no binding adapter of
 * this app needs an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
