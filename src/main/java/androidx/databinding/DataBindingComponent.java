package androidx.databinding;

/**
 * The app's data-binding component (normally generated): empty, as every binding adapter is static.
 */
public interface DataBindingComponent {
}
