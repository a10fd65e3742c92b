/*
 * Shows the score on the left, the high score right-aligned and one life icon per life beyond the
 * current one, all in a green bitmap font. update() polls Registry.game each frame, re-renders the
 * score on change and rebuilds the icons when the lives count differs.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiU;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

public class HUD extends SpiGroup {
	/**
	 * width starts as the score text width and grows by each life icon's width plus 2.
	 */
	public float x;
	public float y;
	public float width;
	public float height;
	private SpiBitmapFont _score;
	private SpiBitmapFont _highScore;
	private int _scoreController;
	private SpiGLSprite[] _lives;
	private int _liveController;
	
	public HUD() {
		super();
		x = 4;
		y = SpiG.height - 2;
		_score = new SpiBitmapFont(R.drawable.atlas1, 20, 24, "0123456789", 1, 10, 42, 288, 1);
		_highScore = new SpiBitmapFont(R.drawable.atlas1, 20, 24, "0123456789", 1, 10, 42, 288, 1);
		_score.x = x;
		_score.y = y;
		// The high score is set only here and right-aligned 4 units from the screen edge.
		_highScore.setText(SpiU.getScoreFormat(Registry.game.highScore), false,1);
		_highScore.x = SpiG.width - _highScore.width - 4;
		_highScore.y = y;
		_scoreController = Registry.game.getScore();
		// A zero score is shown as "00000" instead of going through getScoreFormat.
		if (_scoreController == 0) {
			_score.setText("00000",false,1);
		} else {
			_score.setText(SpiU.getScoreFormat(_scoreController),false,1);
		}
		_score.color.r = _highScore.color.r = 0;
		_score.color.g = _highScore.color.g = 0.65f;
		_score.color.b = _highScore.color.b = 0;
		width = _score.width;
		height = _score.height;
		_liveController = Registry.game.getLives();
		if (_liveController > 0) {
			// lives - 1 icons are placed 6 units right of the score, each spaced by its width plus
			// 2. With 3 lives, 2 icons are shown; with 0 lives _lives stays null.
			_lives = new SpiGLSprite[_liveController - 1];
			for (int i = 0; i < Registry.game.getLives() - 1; i++) {
				_lives[i] = new SpiGLSprite();
				_lives[i].loadTexture(R.drawable.atlas1, 16, 12,116,97);
				_lives[i].y = _score.y - 6;
				_lives[i].x = _score.x + _score.width + ((_lives[i].width + 2) * i) + 6;
				width = width + _lives[i].width + 2;
				this.add(_lives[i]);
			}
		}
		this.add(_score);
		this.add(_highScore);
	}
	
	@Override
	public void update() {
		super.update();
		if (Registry.game.getScore() != _scoreController) {
			_scoreController = Registry.game.getScore();
			_score.setText(SpiU.getScoreFormat(_scoreController),false,1);
		}
		// This branch is reached when there were no lives at construction; it retries every frame
		// until lives become positive.
		if (_lives == null) {
			_liveController = Registry.game.getLives();
			if (_liveController > 0) {
				_lives = new SpiGLSprite[_liveController - 1];
				for (int i = 0; i < Registry.game.getLives() - 1; i++) {
					_lives[i] = new SpiGLSprite();
					_lives[i].loadTexture(R.drawable.atlas1, 16, 12,116,97);
					_lives[i].y = _score.y - 6;
					_lives[i].x = _score.x + _score.width + ((_lives[i].width + 2) * i) + 6;
					width = width + _lives[i].width + 2;
					this.add(_lives[i]);
				}
			}
		} else if (_liveController != Registry.game.getLives()) {
			// When lives change, the old icons are removed from the group and the row is rebuilt
			// from the new count.
			for (int i=0;i<_lives.length;i++) {
				this.remove(_lives[i]);
			}
			_liveController = Registry.game.getLives();
			width = _score.width;
			if (_liveController > 0) {
				_lives = new SpiGLSprite[_liveController - 1];
				for (int i = 0; i < Registry.game.getLives() - 1; i++) {
					_lives[i] = new SpiGLSprite();
					_lives[i].loadTexture(R.drawable.atlas1, 16, 12,116,97);
					_lives[i].y = _score.y - 6;
					_lives[i].x = _score.x + _score.width + ((_lives[i].width + 2) * i) + 6;
					width = width + _lives[i].width + 2;
					this.add(_lives[i]);
				}
			}
		}
	}
}
