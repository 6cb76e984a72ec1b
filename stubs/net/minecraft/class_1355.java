/* Stand-in for Minecraft's GoalSelector (class_1355): goals by priority, each started, ticked and stopped in turn. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1355 {
    private final List<class_1352> goals = new ArrayList<>();
    private final Set<class_1352> running = new HashSet<>();

    /**
     * Priority is ignored: goals tick in the order they were added and no control conflicts are
     * checked, unlike Minecraft.
     */
    public void method_6277(int priority, class_1352 goal) {
        goals.add(goal);
    }

    public boolean isRunning(class_1352 goal) {
        return running.contains(goal);
    }

    public void tick() {
        for (class_1352 goal : goals) {
            if (running.contains(goal)) {
                if (goal.method_6266()) {
                    goal.method_6268();
                } else {
                    goal.method_6270();
                    running.remove(goal);
                }
            } else if (goal.method_6264()) {
                running.add(goal);
                goal.method_6269();
                goal.method_6268();
            }
        }
    }
}
