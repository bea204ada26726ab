/*
 * Parameter flagged as derived by every constructor; its value is whatever defaultValue holds,
 * which only the constant-value constructor sets. The constructor that takes dependency names
 * stores them in a set, so duplicate names collapse to one.
 */
package altera.ipbu.flowbase.netlist.model;

import java.util.HashSet;
import java.util.Set;

public class DerivedParameter<T> extends Parameter<T> {
    HashSet<String> dependencies = new HashSet<String>();

    public DerivedParameter(String name, Class<T> type, T constantValue) {
        super(name, type);
        this.defaultValue = constantValue;
        isDerived = true;
    }

    public DerivedParameter(String name, Class<T> type, String dependencies[]) {
        super(name, type);
        this.dependencies = new HashSet<String>();
        for (int i = 0; i < dependencies.length; i++) {
            this.dependencies.add(dependencies[i]);
        }
        isDerived = true;
    }

    public DerivedParameter(String name, Class<T> type) {
        super(name, type);
        isDerived = true;
    }

    public T getValue() {
        return defaultValue;
    }

    public Set<String> getDependencies() {
        // Returns a shallow copy, so callers cannot change this parameter's own dependency set.
        return (Set<String>) dependencies.clone();
    }
}
