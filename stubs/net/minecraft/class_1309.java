/* Stand-in for Minecraft's LivingEntity (class_1309): health, absorption, status effects, held item, damage and shield blocks. */
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private float health;
    private final float maxHealth;
    private float absorption;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 mainHand = class_1799.field_8037;
    private boolean usingItem;

    public class_1309(String typeName, class_1937 world, float width, float height, float maxHealth) {
        super(typeName, world, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float getAbsorption() {
        return absorption;
    }

    private void setAbsorptionAmountUnclamped(float amount) {
        absorption = amount;
        world.report("[absorption] " + getName() + " " + amount);
    }

    /**
     * Heals even at zero health in this stub, unlike Minecraft, where a dead entity is not healed.
     */
    public void method_6025(float amount) {
        health = Math.min(maxHealth, health + amount);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /**
     * This stub has no armour, no invulnerability ticks and no facing check on shield blocks, all
     * of which Minecraft applies.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || amount <= 0) {
            return false;
        }
        boolean blocked = usingItem && source.method_5529() != null && mainHand.method_7976() == class_1839.field_8949;
        if (blocked) {
            world.report("[block] " + getName() + " blocked " + amount);
        } else {
            float absorbed = Math.min(absorption, amount);
            absorption -= absorbed;
            health = Math.max(0, health - (amount - absorbed));
            world.report("[damage] " + getName() + " took " + amount + ", health " + health);
        }
        if (world instanceof class_3218) {
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, blocked ? 0 : amount, blocked);
        }
        return !blocked;
    }

    /**
     * Always replaces any current effect of the type and returns true, unlike Minecraft, which can
     * refuse the effect or merge it with the one already held.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        world.report("[effect] " + getName() + " + " + effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    public boolean method_6059(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    public class_1293 getEffect(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_59958() {
        return mainHand;
    }

    /**
     * The off hand is always empty in this stub, while Minecraft returns the held off-hand stack.
     */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : class_1799.field_8037;
    }

    public void setMainHand(class_1799 stack) {
        mainHand = stack;
    }

    public class_1799 method_6030() {
        return usingItem ? mainHand : class_1799.field_8037;
    }

    public boolean method_6115() {
        return usingItem;
    }

    public void setUsingItem(boolean usingItem) {
        this.usingItem = usingItem;
    }

    public boolean method_6113() {
        return false;
    }

    public class_5819 method_59922() {
        return world.field_9229;
    }

    @Override
    public void tick() {
        Iterator<class_1293> iterator = effects.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().tick(this)) {
                iterator.remove();
            }
        }
    }
}
