package com.evneza.manager;

import com.evneza.util.WorldPos;

import net.minecraft.class_1792;
import net.minecraft.class_2338;

public class AnimalAssignment {
    public enum State {
        WAITING_SLOT,   // Ожидает свободного слота
        MOVING,         // Идёт к Feeding Table
        WAITING_ITEM,   // Стоит у стола, ждёт предмета
        EATING,         // Ест
        REWARD_WAIT,    // Пьёт эффекты (выбрана награда)
    }
    
    public final WorldPos flagPos;
    public WorldPos tablePos;  // null пока не займёт слот
    
    public State state = State.WAITING_SLOT;
    public int timer = 0;
    
    /** Предмет который просит животное */
    public class_1792 requestedFood;
    
    /** Ближайшая точка к столу откуда животное будет есть */
    public class_2338 standPoint;
    
    /** Номер занятого слота (0..n-1) */
    public int claimedSlot = -1;
    
    public AnimalAssignment(WorldPos flagPos) {
        this.flagPos = flagPos;
    }
}
