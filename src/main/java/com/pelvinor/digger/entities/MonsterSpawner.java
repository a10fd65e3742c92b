/*
 * Releases monsters one by one into cell (14, 0) as members of this group. The total count, the
 * cap on living monsters and the wait between spawns all depend on difficulty. Once every planned
 * monster has been created, it starts the bonus a single time, guarded by bonusReady. During bonus
 * mode spawning stops and each new death adds one to total.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiPoint;

public class MonsterSpawner extends SpiGroup
{
	public float delay;
	public int created;
	public int total;
	public int max;
	private int _lastDead;
	private float _startDelay;
	
	public MonsterSpawner()
	{
		int dif = Registry.game.getDifficulty();
		
		// The wait between spawns is 4 minus 0.2 per level. At difficulty 5 this gives a wait of 3
		// and a total of 10 monsters.
		this._startDelay = 4f - 0.2f * dif;
		this.created = 0;
		this.total = (dif + 5);
		
		switch(dif)
		{
			case 1:
				this.max = 3;
				break;
			
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				this.max = 4;
				break;
			
			case 8:
			case 9:
			case 10:
				this.max = 5;
				break;
		}
		
		this.delay = 1.5f;
		this._lastDead = 0;
		Registry.game.bonusReady = true;
	}
	
	@Override
	public void update() 
	{
		super.update();
		
		if (this.delay > 0)
		{
			this.delay -= SpiG.elapsed;
		}
		else
		{
			if (this.created < this.total && this.countLiving() < this.max && Registry.game.playerAlive() && !Registry.game.bonusMode)
			{
				this.createMonster();
			}
			
			if (Registry.game.bonusReady && this.created == this.total && this.delay <= 0 && Registry.game.playerAlive())
			{
				Registry.game.bonusReady = false;
				Registry.game.initBonus();
			}
		}
		
		// Comparing with the previous dead count makes each new death count once.
		if (this.countDead() > this._lastDead)
		{
			this._lastDead = this.countDead();
			
			if (Registry.game.bonusMode)
			{
				this.total += 1;
			}
		}
	}

	private void createMonster()
	{
		SpiPoint point = Registry.game.calcScreenPosition(14, 0);
		this.add(new Monster(point.x, point.y));
		this.created++;
		this.delay = this._startDelay;
	}
	
	public void reset()
	{
		this.secureClear();
		this.created = 0;
		this.delay = 1.5f;
		this._lastDead = 0;
		Registry.game.bonusReady = true;
	}
	
	@Override
	public void destroy() 
	{
		super.destroy();
	}
	
	/**
	 * Living monsters plus those not yet created. For example, total 10, created 6 and 3 living
	 * gives 7.
	 */
	public int monsterLeft()
	{
		return this.countLiving() + this.total - this.created;
	}
}
