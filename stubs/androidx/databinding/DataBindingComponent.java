/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding build step
 * generates (not served here). The project's bindings only pass it along; no layout of this app
 * names a component method, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
