package androidx.databinding;

/**
 * The component interface the data-binding compiler generates for an app; the app/msg bindings
 * take it in their constructors. This app declares no instance binding adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
