/*
 * Builds three reward books and applies them to other items as custom enchantments kept in item
 * data. createRewardBook tags a book with evneza.reward_book set to one of the three ids.
 * canApplyBook reads that id back, rejects a target that already carries it or would go past four
 * combined enchantments, then runs a per-id item test. applyBook writes
 * evneza.custom_enchants.<id> = true on a copy of the target, sets a boolean component and adds a
 * lore line, and the has* and can*Activate methods read that flag back.
 */
package com.evneza.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1839;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class RewardBookHelper {
    /**
     * Each id is both the value stored under reward_book on a book and the key set under
     * custom_enchants on an item it was applied to; the switches in canApplyBook and
     * appendAppliedLore match on these exact strings.
     */
    public static final String SCRATCH = "scratch";
    public static final String BLEEDING = "bleeding";
    public static final String WATCHFUL_SHIELD = "watchful_shield";

    /**
     * All data sits in one evneza compound: books carry the reward_book string, upgraded items
     * carry the custom_enchants compound of boolean flags.
     */
    private static final String ROOT_KEY = "evneza";
    private static final String BOOK_KEY = "reward_book";
    private static final String CUSTOM_ENCHANTS_KEY = "custom_enchants";
    /**
     * Vanilla enchantments and custom flags share this cap: an item with 3 vanilla enchantments
     * and 1 custom flag is full, because 3 + 1 + 1 > 4.
     */
    private static final int MAX_TOTAL_ENCHANTS = 4;
    private static final class_5321<class_1761> COMBAT_GROUP_KEY =
        class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("combat"));

    private RewardBookHelper() {
    }

    public static void registerCreativeBooks() {
        // creativeStacks runs inside the listener, so each time the group's entries are built, new
        // book stacks are made and placed after class_1802.field_8598.
        ItemGroupEvents.modifyEntriesEvent(COMBAT_GROUP_KEY)
            .register(entries -> entries.addAfter(class_1802.field_8598, creativeStacks(), class_1761.class_7705.field_40191));
    }

    public static class_1799 createScratchBook() {
        return createRewardBook(
            SCRATCH,
            "item.evneza.reward_book.scratch",
            List.of(
                class_2561.method_43471("item.evneza.reward_book.scratch.line1").method_27692(class_124.field_1080),
                class_2561.method_43471("item.evneza.reward_book.scratch.line2").method_27692(class_124.field_1063)
            )
        );
    }

    public static class_1799 createBleedingBook() {
        return createRewardBook(
            BLEEDING,
            "item.evneza.reward_book.bleeding",
            List.of(
                class_2561.method_43471("item.evneza.reward_book.bleeding.line1").method_27692(class_124.field_1080),
                class_2561.method_43471("item.evneza.reward_book.bleeding.line2").method_27692(class_124.field_1063)
            )
        );
    }

    public static class_1799 createWatchfulShieldBook() {
        return createRewardBook(
            WATCHFUL_SHIELD,
            "item.evneza.reward_book.watchful_shield",
            List.of(
                class_2561.method_43471("item.evneza.reward_book.watchful_shield.line1").method_27692(class_124.field_1080),
                class_2561.method_43471("item.evneza.reward_book.watchful_shield.line2").method_27692(class_124.field_1063)
            )
        );
    }

    public static boolean isCustomRewardBook(class_1799 stack) {
        // An unmarked stack yields "" from getRewardBookId, so any non-empty reward_book value
        // counts as a reward book.
        return !getRewardBookId(stack).isEmpty();
    }

    /**
     * Returns "" when the stack has no class_9279 component or no evneza compound, so callers test
     * isEmpty instead of checking for null.
     */
    public static String getRewardBookId(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) {
            return "";
        }

        class_2487 root = customData.method_57461();
        if (!root.method_10545(ROOT_KEY)) {
            return "";
        }

        class_2487 evneza = root.method_10562(ROOT_KEY);
        return evneza.method_10558(BOOK_KEY);
    }

    /**
     * Checks run from general to specific: a missing id or empty target, a flag the target already
     * has, the shared limit with one more enchant counted, and last the per-id item test.
     */
    public static boolean canApplyBook(class_1799 target, class_1799 book, class_5455 registryManager) {
        String id = getRewardBookId(book);
        if (id.isEmpty() || target.method_7960()) {
            return false;
        }

        if (hasCustomEnchant(target, id)) {
            return false;
        }

        if (wouldExceedEnchantLimit(target, 1)) {
            return false;
        }

        // Scratch needs a melee weapon, watchful shield a shield, and bleeding a weapon lacking
        // both vanilla enchantments field_9118 and field_9103; any other id is refused.
        return switch (id) {
            case SCRATCH -> isMeleeWeaponLike(target);
            case BLEEDING -> isWeaponLike(target)
                && !hasVanillaEnchantment(target, registryManager, class_1893.field_9118)
                && !hasVanillaEnchantment(target, registryManager, class_1893.field_9103);
            case WATCHFUL_SHIELD -> isShieldLike(target);
            default -> false;
        };
    }

    /**
     * Returns class_1799.field_8037 when canApplyBook refuses; otherwise only the copy from
     * method_7972 is changed, never the target passed in.
     */
    public static class_1799 applyBook(class_1799 target, class_1799 book, class_5455 registryManager) {
        if (!canApplyBook(target, book, registryManager)) {
            return class_1799.field_8037;
        }

        String bookId = getRewardBookId(book);
        class_1799 result = target.method_7972();

        // Existing evneza and custom_enchants compounds are reused when present, so flags from
        // earlier books and any other evneza keys are kept, and both are written back because a
        // new compound is not attached until put.
        class_9279.method_57452(
            class_9334.field_49628,
            result,
            data -> {
                class_2487 evneza = data.method_10545(ROOT_KEY)
                    ? data.method_10562(ROOT_KEY)
                    : new class_2487();
                class_2487 customEnchants = evneza.method_10545(CUSTOM_ENCHANTS_KEY)
                    ? evneza.method_10562(CUSTOM_ENCHANTS_KEY)
                    : new class_2487();

                customEnchants.method_10556(bookId, true);
                evneza.method_10566(CUSTOM_ENCHANTS_KEY, customEnchants);
                data.method_10566(ROOT_KEY, evneza);
            }
        );

        // Sets the boolean component class_9334.field_49641 on the result to true, as reward books
        // are not vanilla enchantments.
        result.method_57379(class_9334.field_49641, true);
        appendAppliedLore(result, bookId);

        return result;
    }

    public static boolean hasScratch(class_1799 stack) {
        return hasCustomEnchant(stack, SCRATCH);
    }

    /**
     * The flag only takes effect while the item still passes the melee test, even if it was set on
     * that item earlier.
     */
    public static boolean canScratchActivate(class_1799 stack) {
        return hasScratch(stack) && isMeleeWeaponLike(stack);
    }

    public static boolean hasBleeding(class_1799 stack) {
        return hasCustomEnchant(stack, BLEEDING);
    }

    public static boolean hasWatchfulShield(class_1799 stack) {
        return hasCustomEnchant(stack, WATCHFUL_SHIELD);
    }

    /**
     * Checked at use time, so bleeding stops working if either vanilla enchantment is added after
     * the book was applied.
     */
    public static boolean canBleedingActivate(class_1799 stack, class_5455 registryManager) {
        return hasBleeding(stack)
            && !hasVanillaEnchantment(stack, registryManager, class_1893.field_9118)
            && !hasVanillaEnchantment(stack, registryManager, class_1893.field_9103);
    }

    /**
     * Returns false at the first missing level: no class_9279 component, no evneza compound or no
     * custom_enchants compound.
     */
    private static boolean hasCustomEnchant(class_1799 stack, String enchantId) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) {
            return false;
        }

        class_2487 root = customData.method_57461();
        if (!root.method_10545(ROOT_KEY)) {
            return false;
        }

        class_2487 evneza = root.method_10562(ROOT_KEY);
        if (!evneza.method_10545(CUSTOM_ENCHANTS_KEY)) {
            return false;
        }

        class_2487 customEnchants = evneza.method_10562(CUSTOM_ENCHANTS_KEY);
        return customEnchants.method_10577(enchantId);
    }

    /**
     * Looks the key up in the enchantment registry from registryManager; if the key is absent
     * there the result is false, otherwise any level above 0 counts.
     */
    private static boolean hasVanillaEnchantment(class_1799 stack, class_5455 registryManager, class_5321<class_1887> enchantmentKey) {
        class_2378<class_1887> registry = registryManager.method_30530(class_7924.field_41265);
        return registry.method_40264(enchantmentKey)
            .map(entry -> class_1890.method_8225(entry, stack) > 0)
            .orElse(false);
    }

    private static int getTotalEnchantCount(class_1799 stack) {
        return getVanillaEnchantCount(stack) + getCustomEnchantCount(stack);
    }

    private static int getVanillaEnchantCount(class_1799 stack) {
        return class_1890.method_57532(stack).method_57541();
    }

    private static boolean wouldExceedEnchantLimit(class_1799 stack, int additionalCustomEnchants) {
        return getTotalEnchantCount(stack) + additionalCustomEnchants > MAX_TOTAL_ENCHANTS;
    }

    /**
     * Counts every key under custom_enchants whatever its value; with scratch and bleeding applied
     * this returns 2.
     */
    private static int getCustomEnchantCount(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) {
            return 0;
        }

        class_2487 root = customData.method_57461();
        if (!root.method_10545(ROOT_KEY)) {
            return 0;
        }

        class_2487 evneza = root.method_10562(ROOT_KEY);
        if (!evneza.method_10545(CUSTOM_ENCHANTS_KEY)) {
            return 0;
        }

        class_2487 customEnchants = evneza.method_10562(CUSTOM_ENCHANTS_KEY);
        return customEnchants.method_10541().size();
    }

    private static boolean isWeaponLike(class_1799 stack) {
        // An item with method_7963 true counts as a weapon unless it is shield-like, so damageable
        // tools also qualify.
        return stack.method_7963() && !isShieldLike(stack);
    }

    private static boolean isMeleeWeaponLike(class_1799 stack) {
        if (!isWeaponLike(stack)) {
            return false;
        }

        // Excludes items whose use action is one of three class_1839 values, leaving scratch to
        // the other damageable, non-shield items.
        class_1839 action = stack.method_7976();
        return action != class_1839.field_8953
            && action != class_1839.field_8947
            && action != class_1839.field_8951;
    }

    private static boolean isShieldLike(class_1799 stack) {
        // Shield-like means damageable with use action class_1839.field_8949.
        return stack.method_7963() && stack.method_7976() == class_1839.field_8949;
    }

    /**
     * Copies the item's current lore lines, then adds one line for the book; an unknown id falls
     * back to the raw id as literal text.
     */
    private static void appendAppliedLore(class_1799 stack, String bookId) {
        List<class_2561> lines = new ArrayList<>();
        class_9290 existing = stack.method_57824(class_9334.field_49632);
        if (existing != null) {
            lines.addAll(existing.comp_2400());
        }

        class_2561 appliedLine = switch (bookId) {
            case SCRATCH -> class_2561.method_43471("item.evneza.reward_book.scratch").method_27692(class_124.field_1065);
            case BLEEDING -> class_2561.method_43471("item.evneza.reward_book.bleeding").method_27692(class_124.field_1065);
            case WATCHFUL_SHIELD -> class_2561.method_43471("item.evneza.reward_book.watchful_shield").method_27692(class_124.field_1065);
            default -> class_2561.method_43470(bookId).method_27692(class_124.field_1065);
        };
        // The line is added only if no equal line is present, so existing lore is never
        // duplicated.
        if (lines.stream().noneMatch(appliedLine::equals)) {
            lines.add(appliedLine);
        }

        // Replaces the lore component with a new list holding the old lines plus the added one.
        stack.method_57379(class_9334.field_49632, new class_9290(lines));
    }

    /**
     * Every book is a class_1802.field_8598 stack whose lore starts with the translated name line,
     * followed by the two description lines passed in.
     */
    private static class_1799 createRewardBook(String bookId, String nameKey, List<class_2561> lore) {
        class_1799 stack = new class_1799(class_1802.field_8598);
        stack.method_57379(class_9334.field_50073, class_1814.field_8903);

        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(nameKey).method_27692(class_124.field_1065));
        lines.addAll(lore);
        stack.method_57379(class_9334.field_49632, new class_9290(lines));
        // buildVisualAnchor ignores bookId and returns class_9304.field_49385.method_58449(false)
        // for each of the three books.
        stack.method_57379(class_9334.field_49643, buildVisualAnchor(bookId));

        class_9279.method_57452(
            class_9334.field_49628,
            stack,
            data -> {
                // Merges into an existing evneza compound if present, then stores reward_book, the
                // key getRewardBookId reads.
                class_2487 evneza = data.method_10545(ROOT_KEY)
                    ? data.method_10562(ROOT_KEY)
                    : new class_2487();
                evneza.method_10582(BOOK_KEY, bookId);
                data.method_10566(ROOT_KEY, evneza);
            }
        );

        return stack;
    }

    private static class_9304 buildVisualAnchor(String bookId) {
        return class_9304.field_49385.method_58449(false);
    }

    private static List<class_1799> creativeStacks() {
        // The order of this list is the order in which the three books appear in the creative
        // group.
        return List.of(createScratchBook(), createBleedingBook(), createWatchfulShieldBook());
    }
}
