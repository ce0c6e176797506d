package com.lanvinex.ads;

/**
 * Immutable holder of the unit ids that AdManager hands to whichever provider is active.
 */
public class AdUnitIds
{
    public final String admobUnitId;
    public final String maxUnitId;

    /**
     * Construtor para as identificações de todos os plugins; nativeId não é guardado
     */
    public AdUnitIds(String admobId, String maxId, String nativeId)
    {
        admobUnitId = admobId;
        maxUnitId = maxId;
    }
}
