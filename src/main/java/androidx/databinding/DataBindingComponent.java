package androidx.databinding;

/**
 * What the data-binding annotation processor writes into the app (it does not run in this build):
 * the app's binding component, empty because the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
