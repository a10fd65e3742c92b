package com.pelvinor.spiller;

/**
 * A saved game slot; only its type is used, by SpiG.saves.
 */
public class SpiSave {
}
