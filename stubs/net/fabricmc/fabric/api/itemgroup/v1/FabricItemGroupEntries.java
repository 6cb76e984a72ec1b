/* Stand-in for Fabric API's FabricItemGroupEntries: the stacks listed in one creative tab. */
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class FabricItemGroupEntries {
    public final List<class_1799> stacks = new ArrayList<>();

    /**
     * The visibility argument is ignored, though Fabric uses it to choose between the tab and the
     * search listing.
     */
    public void addAfter(class_1935 after, Collection<class_1799> newStacks, class_1761.class_7705 visibility) {
        int index = 0;
        while (index < stacks.size() && stacks.get(index).method_7909() != after.method_8389()) index++;
        stacks.addAll(Math.min(index + 1, stacks.size()), newStacks);
    }
}
