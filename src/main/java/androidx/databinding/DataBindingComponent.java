package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates. It would offer the
 * instance binding adapters of the layouts; ours use static adapters only, so it has no members.
 */
public interface DataBindingComponent {
}
