/* Stand-in for Minecraft's AdvancementProgress (class_167): which criteria of one advancement are met. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    private final Collection<String> criteria;
    private final Set<String> obtained = new HashSet<>();

    public class_167(Collection<String> criteria) {
        this.criteria = criteria;
    }

    /**
     * Needs every criterion, unlike Minecraft, which follows the advancement's requirement groups.
     */
    public boolean method_740() {
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    public Iterable<String> method_731() {
        List<String> left = new ArrayList<>(criteria);
        left.removeAll(obtained);
        return left;
    }

    boolean grant(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }
}
