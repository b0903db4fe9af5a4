package androidx.databinding;

/**
 * The app-wide binding component. The app declares no static binding adapters with instance
 * methods, so it has no members; the bindings receive it only to pass it on.
 */
public interface DataBindingComponent {
}
