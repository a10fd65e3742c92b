package com.pelvinor.digger.states;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.digger.entities.Bag;
import com.pelvinor.digger.entities.Bonus;
import com.pelvinor.digger.entities.Digger;
import com.pelvinor.digger.entities.Emerald;
import com.pelvinor.digger.entities.HUD;
import com.pelvinor.digger.entities.LevelParser;
import com.pelvinor.digger.entities.Missile;
import com.pelvinor.digger.entities.Monster;
import com.pelvinor.digger.entities.MonsterSpawner;
import com.pelvinor.digger.entities.blocks.Block;
import com.pelvinor.digger.entities.blocks.Tunnel;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiObject;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.event.ASpiG;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

/**
 * The game itself: one level of the 15 x 10 map, the digger, bags, emeralds, monsters, the bonus,
 * lives and the end of the level or of the game.
 * <p>
 * Map geometry: a cell is 20 x 18 pixels; the field's top-left corner is (50, 206), so the field
 * (300 x 180) is centred across the 400 wide screen and its top border (8 high) sits right under
 * the HUD (y 238 down to 214). Row 0 is the top row and y grows upward, so cell (col, row) covers
 * x 50 + 20 col .. 70 + 20 col and y 206 - 18 row .. 188 - 18 row. A sprite standing in a cell has
 * its top-left point one pixel right of the cell's top-left corner, which keeps the 16 x 15 digger
 * inside the cell even when it goes down two pixels further right.
 * <p>
 * A cell is either dirt (five 20 x 4 Block strips) or clean; digging removes the strips. A way out
 * of a cell is open when the cell it leads to is clean and inside the map.
 */
public class SinglePlayer extends SpiState {
	private static final int COLS = 15;
	private static final int ROWS = 10;
	private static final int CELL_WIDTH = 20;
	private static final int CELL_HEIGHT = 18;
	private static final int MAP_X = 50;
	private static final int MAP_Y = 206;
	/**
	 * Levels past the last reuse these maps in turn; see levelLayout.
	 */
	private static final int[] LEVELS = { R.raw.level1, R.raw.level2, R.raw.level3, R.raw.level4,
			R.raw.level5, R.raw.level6, R.raw.level7, R.raw.level8 };

	public SpiButton fire;
	public boolean bonusMode, bonusReady;
	public int highScore;

	// Dirt strips of each cell; null once the cell is dug
	private SpiGroup[][] _dirt;
	private SpiGroup _tunnels, _borders, _emeralds, _bags, _extras;
	private Digger _digger;
	private MonsterSpawner _spawner;
	private Missile _missile;
	private Bonus _bonus;
	private int _emeraldsLeft;
	private float _bonusTimer, _overTimer;

	@Override
	public void create() {
		super.create();
		// Bag, Block and MonsterSpawner read Registry.game in their constructors.
		Registry.game = this;
		highScore = Registry.loadPreviousScore();
		SpiG.setDisablePause(false);
		SpiG.backState = SpiG.MENU_BACK;
		SpiG.setBgColor(SpiColor.BLACK);

		_dirt = new SpiGroup[COLS][ROWS];
		_tunnels = new SpiGroup();
		_borders = new SpiGroup();
		_emeralds = new SpiGroup();
		_bags = new SpiGroup();
		_extras = new SpiGroup();
		// levelLayout counts from 1. The map is indexed [col][row].
		int[][] map = LevelParser.parseLevel(LEVELS[levelLayout() - 1]);
		for (int col = 0; col < COLS; col++) {
			for (int row = 0; row < ROWS; row++) {
				int type = map[col][row];
				// (x, y) is the cell's own top-left corner. p is one pixel to its right, where
				// sprites stand.
				float x = MAP_X + col * CELL_WIDTH, y = MAP_Y - row * CELL_HEIGHT;
				SpiPoint p = calcScreenPosition(col, row);
				if (type == LevelParser.HORIZONTAL || type == LevelParser.SPACE) {
					addTunnel(col, row, SpiObject.LEFT);
					addTunnel(col, row, SpiObject.RIGHT);
				}
				if (type == LevelParser.VERTICAL || type == LevelParser.SPACE) {
					addTunnel(col, row, SpiObject.UP);
					addTunnel(col, row, SpiObject.DOWN);
				}
				// Every other cell type starts as dirt, so emeralds and bags sit in dirt until it
				// is dug.
				if (type != LevelParser.HORIZONTAL && type != LevelParser.VERTICAL && type != LevelParser.SPACE) {
					// Strips at 0, 4, 8, 12 and 14 pixels below the cell's top fill its 18 rows.
					_dirt[col][row] = new SpiGroup();
					for (int i = 0; i < 5; i++)
						_dirt[col][row].add(new Block(x, y - Math.min(i * 4, 14)));
					add(_dirt[col][row]);
				}
				if (type == LevelParser.EMERALD) {
					_emeralds.add(new Emerald(p.x, p.y));
					_emeraldsLeft++;
				} else if (type == LevelParser.BAG)
					_bags.add(new Bag(p.x, p.y));
			}
		}
		// Solid border round the field: 20 x 8 blocks above, below and in a column on each side.
		for (int x = MAP_X - CELL_WIDTH; x <= MAP_X + COLS * CELL_WIDTH; x += CELL_WIDTH) {
			// The top of the top row is at MAP_Y + 8 = 214, so its 8-high blocks end exactly on
			// the field's top edge.
			_borders.add(new Block(x, MAP_Y + 8, true));
			// MAP_Y - 180 = 26 is the field's bottom edge, where this row's top lies.
			_borders.add(new Block(x, MAP_Y - ROWS * CELL_HEIGHT, true));
		}
		for (int y = MAP_Y; y > MAP_Y - ROWS * CELL_HEIGHT; y -= 8) {
			_borders.add(new Block(MAP_X - CELL_WIDTH, y, true));
			_borders.add(new Block(MAP_X + COLS * CELL_WIDTH, y, true));
		}

		// A new digger each level; the last level's lives and score carry over.
		Digger previous = Registry.digger;
		// The start cell is the middle column of the bottom row, at screen point (191, 44).
		SpiPoint start = calcScreenPosition(7, 9);
		_digger = new Digger(start.x, start.y);
		if (previous != null) {
			_digger.lives = previous.lives;
			_digger.score = previous.score;
		}
		_spawner = new MonsterSpawner();

		fire = new SpiButton();
		fire.loadTexture(R.drawable.atlas1, 40, 20, 300, 0);
		// y grows upward, so the button sits in the bottom-right corner with a 4-pixel margin.
		fire.x = SpiG.width - fire.width - 4;
		fire.y = fire.height + 4;
		// Digger fades the button back to 0.75 while the missile reloads.
		fire.setAlpha(0.75f);

		add(_tunnels);
		add(_borders);
		add(_emeralds);
		add(_bags);
		add(_spawner);
		add(_digger);
		add(_extras);
		add(new HUD());
		add(fire);

		// Pads in the bottom-left corner: the game pad spans 107 x 105 from (5, 110), the digital
		// pad 138 x 138 from (2, 140).
		if (Registry.inputType == Registry.DPAD)
			SpiG.createDPad(2, 140);
		else
			SpiG.createGPad(5, 110);

		Registry.startLevel.play();
		playGameMusic();
	}

	@Override
	public void update() {
		super.update();
		// Game over: wait, then back to the menu.
		if (_overTimer > 0) {
			_overTimer -= SpiG.elapsed;
			if (_overTimer <= 0)
				SpiG.setState(MenuState.class, false);
			return;
		}
		// Digger.kill has run all its death steps.
		if (!_digger.alive) {
			loseLife();
			return;
		}
		SpiG.collide(_digger, _borders);
		if (bonusMode) {
			_bonusTimer -= SpiG.elapsed;
			if (_bonusTimer <= 0) {
				bonusMode = false;
				playGameMusic();
			}
		}
		// This is taken once for the emerald and bag loops. Later checks call playerAlive again,
		// so they see a death caused by a bag on this frame.
		boolean alive = playerAlive();

		for (int i = 0; i < _emeralds.members.size(); i++) {
			Emerald emerald = (Emerald) _emeralds.members.get(i);
			if (alive && emerald.exists && emerald.overlaps(_digger)) {
				emerald.kill();
				_emeraldsLeft--;
				_digger.score += 25;
			}
		}

		for (int i = 0; i < _bags.members.size(); i++) {
			Bag bag = (Bag) _bags.members.get(i);
			if (!bag.exists)
				continue;
			if (alive && bag.overlaps(_digger)) {
				if (bag.broken) {
					bag.kill();
					_digger.score += 100;
				} else if (bag.falling) {
					// With y growing upward, this holds only when the digger's top is below the
					// bag's top. A falling bag kills only what lies under it.
					if (_digger.y < bag.y)
						_digger.kill();
				} else {
					// The push moves the bag half the overlap; from there it slides on by itself.
					float vx = _digger.velocity.x;
					if (SpiObject.separate(_digger, bag) && vx != 0)
						bag.direction = (vx > 0) ? SpiObject.RIGHT : SpiObject.LEFT;
				}
			}
			for (int j = 0; j < _spawner.members.size(); j++) {
				Monster monster = (Monster) _spawner.members.get(j);
				if (!monster.alive || monster.dead || !bag.overlaps(monster))
					continue;
				if (bag.falling) {
					// This is the same test as for the digger: only a monster under the falling
					// bag dies.
					if (monster.y < bag.y) {
						monster.kill();
						_digger.score += 200;
					}
				} else if (!bag.broken) {
					// A resting bag sends a monster back to its own cell; while held it gets
					// stuck, and Monster turns to digging its own way.
					SpiPoint p = calcScreenPosition(monster.mapX, monster.mapY);
					monster.x = p.x;
					monster.y = p.y;
					// stuck grows by the seconds spent held against the bag.
					monster.stuck += SpiG.elapsed;
				}
			}
		}

		// Bags meet the border as the digger does, pushed or sliding; there a bag stops, so it
		// can still fall or be pushed back.
		SpiG.collide(_bags, _borders, new ASpiG() {
			@Override
			public void onNotifyCallback(SpiObject bag, SpiObject border) {
				((Bag) bag).direction = SpiObject.NONE;
			}
		});

		for (int i = 0; i < _spawner.members.size(); i++) {
			Monster monster = (Monster) _spawner.members.get(i);
			if (!monster.alive || monster.dead)
				continue;
			// _missile is cleared on a hit, so one missile kills at most one monster.
			if (_missile != null && _missile.exists && monster.overlaps(_missile)) {
				monster.kill(true);
				_missile.explode();
				_missile = null;
				_digger.score += 200;
				continue;
			}
			// This is checked fresh for each monster, so once one monster has killed the digger
			// the others pass through.
			if (playerAlive() && monster.overlaps(_digger)) {
				if (bonusMode) {
					monster.kill(true);
					_digger.score += 200;
					continue;
				}
				_digger.kill();
			}
			// Starting at i + 1 handles each pair once.
			for (int j = i + 1; j < _spawner.members.size(); j++) {
				Monster other = (Monster) _spawner.members.get(j);
				if (other.alive && !other.dead && monster.overlaps(other))
					monster.monsterCollision(other);
			}
		}

		if (_bonus != null && _bonus.exists && playerAlive() && _bonus.overlaps(_digger)) {
			_bonus.kill();
			bonusMode = true;
			// Bonus mode lasts 14 seconds at level 1 and 5 seconds from level 10 on.
			_bonusTimer = 15 - getDifficulty();
			Registry.startBonus.play();
			SpiG.playMusic(R.raw.williamtell);
		}

		// Level done: the next one starts with this digger's lives and score.
		if (playerAlive() && (_emeraldsLeft == 0 || _spawner.monsterLeft() == 0)) {
			Registry.level++;
			saveLevel();
			SpiG.setState(SinglePlayer.class, false);
		}
	}

	@Override
	public void destroy() {
		if (SpiG.gpad != null)
			SpiG.gpad.terminate();
		if (SpiG.dpad != null)
			SpiG.dpad.terminate();
		super.destroy();
	}

	/**
	 * The cell holding a screen point; outside the map it gives columns or rows below 0 or past
	 * the last.
	 */
	public SpiPoint calcMapPosition(float x, float y) {
		// floor rather than an int cast keeps points left of or above the map negative. For x =
		// 45, (45 - 50) / 20 = -0.25 floors to column -1, where a cast would give 0.
		return new SpiPoint((float) Math.floor((x - MAP_X) / CELL_WIDTH),
				(float) Math.floor((MAP_Y - y) / CELL_HEIGHT));
	}

	/**
	 * The top-left point of a sprite standing in a cell (the inverse of calcMapPosition).
	 */
	public SpiPoint calcScreenPosition(int col, int row) {
		// The extra pixel is lost again by calcMapPosition. For example, (191, 44) maps back to
		// cell (7, 9).
		return new SpiPoint(MAP_X + col * CELL_WIDTH + 1f, MAP_Y - row * CELL_HEIGHT);
	}

	/**
	 * True when the way out of the cell in that direction (LEFT, RIGHT, DOWN or UP) leads to a clean
	 * cell inside the map.
	 */
	public boolean pathCheck(int dir, int col, int row) {
		// Any other dir value, including combined flags, gives false.
		switch (dir) {
		case SpiObject.LEFT:
			return checkClean(col - 1, row);
		case SpiObject.RIGHT:
			return checkClean(col + 1, row);
		case SpiObject.DOWN:
			return checkClean(col, row + 1);
		case SpiObject.UP:
			return checkClean(col, row - 1);
		}
		return false;
	}

	/**
	 * True when the cell is inside the map and holds no dirt.
	 */
	public boolean checkClean(int col, int row) {
		// The bounds are tested first, so _dirt is never indexed outside the map.
		return col >= 0 && col < COLS && row >= 0 && row < ROWS && _dirt[col][row] == null;
	}

	/**
	 * Digs the cell at a leading edge (x, y) moving in dir: its dirt goes and a tunnel piece shows
	 * the side it is dug towards.
	 */
	public void eraseBackground(float x, float y, int dir) {
		SpiPoint p = calcMapPosition(x, y);
		// dig fails on cells that are already clean or outside the map, so a cell gets this tunnel
		// piece only when it is first dug.
		if (dig((int) p.x, (int) p.y))
			addTunnel((int) p.x, (int) p.y, dir);
	}

	/**
	 * Digs the cell a bag leaves when it starts to fall.
	 */
	public void eraseUp(float x, float y) {
		SpiPoint p = calcMapPosition(x, y);
		if (dig((int) p.x, (int) p.y))
			_tunnels.add(new Tunnel(MAP_X + p.x * CELL_WIDTH, MAP_Y - p.y * CELL_HEIGHT, Tunnel.BAG_FIRST));
	}

	public void fireMissile(float x, float y, int dir) {
		_missile = new Missile(x, y, dir);
		_extras.add(_missile);
	}

	/**
	 * Puts the bonus at the monsters' cell (14, 0).
	 */
	public void initBonus() {
		// This is the sprite point (331, 206).
		SpiPoint p = calcScreenPosition(14, 0);
		_bonus = new Bonus(p.x, p.y);
		_extras.add(_bonus);
	}

	/**
	 * 1 to 10, growing with the level.
	 */
	public int getDifficulty() {
		return Math.min(Registry.level, 10);
	}

	/**
	 * The map and dirt texture of this level: 1 to 8, then again from 1.
	 */
	public int levelLayout() {
		// For example, level 8 gives 8, level 9 gives 1 and level 16 gives 8.
		return (Registry.level - 1) % LEVELS.length + 1;
	}

	public int getScore() {
		return _digger.score;
	}

	public int getLives() {
		return _digger.lives;
	}

	public boolean playerAlive() {
		return _digger.alive && !_digger.dead;
	}

	private boolean dig(int col, int row) {
		// Outside the map or already clean: nothing to dig.
		if (col < 0 || col >= COLS || row < 0 || row >= ROWS || _dirt[col][row] == null)
			return false;
		_dirt[col][row].kill();
		_dirt[col][row] = null;
		return true;
	}

	/**
	 * A tunnel piece on one side of a cell: 8 x 18 on the left or right, 20 x 6 on top or bottom.
	 */
	private void addTunnel(int col, int row, int dir) {
		// The side pieces reach the cell's edges: RIGHT starts at x + 12, and DOWN's top is at y -
		// 12, so its 6 rows end on the cell's bottom.
		float x = MAP_X + col * CELL_WIDTH, y = MAP_Y - row * CELL_HEIGHT;
		switch (dir) {
		case SpiObject.LEFT:
			_tunnels.add(new Tunnel(x, y, Tunnel.LEFT));
			break;
		case SpiObject.RIGHT:
			_tunnels.add(new Tunnel(x + CELL_WIDTH - 8, y, Tunnel.RIGHT));
			break;
		case SpiObject.DOWN:
			_tunnels.add(new Tunnel(x, y - CELL_HEIGHT + 6, Tunnel.DOWN));
			break;
		case SpiObject.UP:
			_tunnels.add(new Tunnel(x, y, Tunnel.UP));
			break;
		}
	}

	/**
	 * A life is lost; with lives left the monsters start again and the digger revives at its start
	 * cell, otherwise the game is over: the best score and level are saved and the menu comes
	 * back after 3 seconds.
	 */
	private void loseLife() {
		// The last life is lost when this reaches 0.
		_digger.lives--;
		if (_digger.lives > 0) {
			_spawner.reset();
			bonusMode = false;
			if (_bonus != null)
				_bonus.kill();
			SpiPoint start = calcScreenPosition(7, 9);
			_digger.x = start.x;
			_digger.y = start.y;
			_digger.revive();
			playGameMusic();
		} else {
			SpiBitmapFont gameOver = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
			gameOver.setText(SpiG.getString(R.string.gameover));
			gameOver.x = (SpiG.width - gameOver.width) / 2f;
			gameOver.y = (SpiG.height + gameOver.height) / 2f;
			gameOver.color = new SpiColor(.65f, .33f, 0f, 1f);
			add(gameOver);
			if (_digger.score > Registry.loadPreviousScore())
				Registry.saveHighScore(_digger.score);
			saveLevel();
			// These are seconds, counted down at the top of update.
			_overTimer = 3;
		}
	}

	private void saveLevel() {
		// The saved level only ever grows.
		if (Registry.level > Registry.loadPreviousLevel())
			Registry.saveMaxLevel(Registry.level);
	}

	/**
	 * The game music loops, as the menu's does.
	 */
	private void playGameMusic() {
		SpiG.playMusic(R.raw.popcorn);
		SpiG.music.setLooping(true);
	}
}
