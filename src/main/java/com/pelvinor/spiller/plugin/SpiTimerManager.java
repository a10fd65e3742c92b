package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiBasic;

/**
 * Plugin slot for timers, registered by SpiG.init. It holds no timers yet: nothing in the
 * engine or the game starts one.
 */
public class SpiTimerManager extends SpiBasic
{
}
