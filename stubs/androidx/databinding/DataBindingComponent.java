/*
 * Stand-in for the data binding runtime, which no registry serves as a plain library: the
 * component that generated bindings may be handed (this app hands none).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
