/*
 * Pairs an image filter kind from the EffectType enum with the name shown for it.
 */
package com.valnevex.zaka.model;

public class PhotoEffect extends Parse {

    public EffectType effectType;
    public String name;

    public PhotoEffect(EffectType effectType, String name) {
        this.effectType = effectType;
        this.name = name;
    }

    public enum EffectType {

        NONE, NEGATIVE, MONO, BURN, VIBRANT, FADED, POLAROID, BW, AQUA, HFX, SEPIA
    }

}
