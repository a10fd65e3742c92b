/*
 * Shows a paged online leaderboard ten rows at a time, next to the player's own stored best score
 * and level, and can upload that best to a server over a KryoNet client. create builds every
 * sprite and opens the connection. The first update requests rows 0–9, the arrow buttons shift
 * that window by ten and request again, and the listener redraws the _records group whenever a
 * TopResponse array arrives. The _from/_to window is shared by paging, the requests and the
 * position numbers drawn beside each row.
 */
package com.pelvinor.digger.states;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.digger.entities.Background;
import com.pelvinor.digger.records.Network;
import com.pelvinor.digger.records.RequestSaveScore;
import com.pelvinor.digger.records.RequestTop;
import com.pelvinor.digger.records.TopResponse;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiPreferences;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.SpiU;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

import java.io.IOException;

public class HighScoresState extends SpiState{
	private SpiBitmapFont		_title;
	private Background			_bg;
	private SpiGLSprite			_menu;
	private SpiButton 			_left;
	private SpiButton 			_right;
	/**
	 * Zero-based index of the first leaderboard row on the current page; recalculateMenu keeps it
	 * between 0 and 90, and drawRecords uses it to number rows.
	 */
	private int					_from;
	/**
	 * Inclusive index of the last row on the page; each assignment in this class leaves it at
	 * _from + 9.
	 */
	private int					_to;
	private SpiBitmapFontButton	_upload;
	private SpiBitmapFontButton _quit;
	private SpiBitmapFont		_pos;
	private SpiBitmapFont		_nick;
	private SpiBitmapFont		_score;
	private SpiBitmapFont		_level;
	private SpiGroup 			_records;
	private Client				_client;
	/**
	 * The first page is requested on the first update call, after create has already attempted the
	 * connection.
	 */
	private boolean				_firstUpdate = true;
	
	@Override
	public void create(){
		super.create();
		
		SpiG.setDisablePause(true);
		
		_bg = new Background();
		_records = new SpiGroup();
		_menu = new SpiGLSprite(0, 0);
		_menu.loadTexture(R.drawable.atlas2, 210, 181, 0, 331);
		
		_left = new SpiButton();
		_right = new SpiButton();
		_left.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_right.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_left.setScale(1.5f, 1.5f);
		// Both arrows use the same atlas region, so the left arrow differs only by setFacing(1).
		_left.setFacing(1);
		_right.setScale(1.5f, 1.5f);
		_left.setCallback(leftCallback);
		_right.setCallback(rightCallback);
		
		// Centres the panel horizontally: with a screen width of 480 and a panel width of 210, x =
		// 240 - 105 = 135.
		_menu.x = (SpiG.width / 2) - (_menu.width / 2.0f);
		_menu.y = (SpiG.height / 2) + (_menu.height / 2.0f);
		_left.x = _menu.x + 10;
		_left.y = _left.height + 5;
		_right.x = _menu.x + _menu.width - _right.width - 10;
		_right.y = _right.height + 5;
		
		_title = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_title.y = _menu.y - 20;
		
		_upload = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_quit = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_upload.setText(SpiG.getString(R.string.send));
		_quit.setText(SpiG.getString(R.string.quit));
		_upload.setScale(1.5f, 1.5f);
		_quit.setScale(1.5f, 1.5f);
		_upload.x = SpiG.width - _upload.width - 2;
		_upload.y = _upload.height + 2;
		_quit.x = 7;
		_quit.y = _quit.height + 2;
		
		// Draw type
		_pos = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_score = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_level = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_nick = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		
		_pos.setText("Pos");
		_score.setText("Score");
		_level.setText("Level");
		_nick.setText("Nick");
		
		_score.color.r = _level.color.r = _nick.color.r = _pos.color.r = 0.0f;
		_score.color.g = _level.color.g = _nick.color.g = _pos.color.g = 0.65f;
		_score.color.b = _level.color.b = _nick.color.b = _pos.color.b = 0.00f;

		float disX = 5;
		float disY = SpiG.height - 5;
		
		// Header columns run left to right, each offset by a fixed width allowance plus a 20 px
		// gap: with disX 5 they land at x 41, 94, 224 and 332.
		_pos.x = disX + 16 + 20;
		_pos.y = disY;
		_nick.x = _pos.x + 33 + 20;
		_nick.y = disY;
		_score.x = _nick.x + 110 + 20;
		_score.y = disY;
		_level.x = _score.x + 88 + 20;
		_level.y = disY;
		
		// Now draw score
		SpiBitmapFont highscore = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		SpiBitmapFont highlevel = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		SpiBitmapFont you = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		
		// The player's own best row sits at a fixed y of 60 under the header columns. Its labels
		// are kept only as children of the state, not in fields.
		highscore.setText(String.valueOf(Registry.loadPreviousScore()));
		highlevel.setText(String.valueOf(Registry.loadPreviousLevel()));
		you.setText(Registry.nick);
		
		you.color.r = highlevel.color.r = highscore.color.r = 0.0f;
		you.color.g = highlevel.color.g = highscore.color.g = 0.65f;
		you.color.b = highlevel.color.b = highscore.color.b = 0.00f;
		
		you.x = _nick.x;
		you.y = 60;
		highscore.x = _score.x;
		highscore.y = 60;
		highlevel.x = _level.x;
		highlevel.y = 60;
		
		// Register client
		_client = new Client();
		// KryoNet needs the message classes registered in the same order as on the server before
		// any object is sent or received.
		Network.register(_client);
		_client.addListener(listener);
		_client.start();
		
		// Connect
		try {
			// Blocks for up to 5000 ms, using the "host" preference or Registry.HOST when none is
			// stored. A failure only prints the stack trace, and later sends are then skipped by
			// the isConnected checks.
			_client.connect(5000, SpiPreferences.getString("host", Registry.HOST), Registry.PORT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		add(_bg);
		add(_title);
		add(_left);
		add(_right);
		add(_quit);
		add(_pos);
		add(_nick);
		add(_score);
		add(_level);
		add(you);
		add(highscore);
		add(highlevel);
		add(_upload);
		add(_records);
	}

	@Override
	public void update(){
		super.update();
		
		// The opening `if` is not chained to the button checks, so quit and upload are still
		// tested on the first frame.
		if(_firstUpdate){
			_firstUpdate = false;
			_from = 0;
			_to = 9;
			requestRecords(_from, _to);
		} if(_quit.status == SpiButton.STATUS_REMOVED){
			SpiG.setState(MenuState.class, false);
		} else if(_upload.status == SpiButton.STATUS_REMOVED){
			sendHighScore();
		}
	}
	
	@Override
	public void destroy(){
		super.destroy();
		
		// The client is always stopped, which ends its update thread, then closed and nulled. Any
		// use after destroy would throw.
		_client.stop();
		
		_client.close();
		_client = null;
	}
	
	ASpiButton leftCallback = new ASpiButton(){
		@Override
		public void onTouchUp(){
			recalculateMenu(-1);
		}
	};
	
	ASpiButton rightCallback = new ASpiButton(){
		@Override
		public void onTouchUp(){
			recalculateMenu(1);
		}
	};
	
	/**
	 * Pages move in steps of ten and are clamped. From 80, right gives 90..99; from 90, right
	 * overshoots to 100 and is clamped back to 90..99; from 0, left clamps to 0..9. A request is
	 * sent even when clamping leaves the page unchanged.
	 */
	private void recalculateMenu(int direction){
		if(direction > 0){
			_from += 10;
			_to += 10;
			if(_from > 90){
				_from = 90;
				_to = 99;
			}
		} else {
			_from -= 10;
			_to -= 10;
			if(_from < 0){
				_from = 0;
				_to = 9;
			}
		}
		requestRecords(_from, _to);
	}
	
	private void requestRecords(int from, int to){
		RequestTop request = new RequestTop();
		request.from = from;
		request.to = to;
		// When the client is not connected, the request is dropped with no retry and no message to
		// the player.
		if(_client.isConnected())
			_client.sendTCP(request);
	}
	
	private void sendHighScore(){
		RequestSaveScore request = new RequestSaveScore();
		// An empty nick is sent as "UNKNOWN".
		if(Registry.nick.equals(""))
			request.nick = "UNKNOWN";
		else
			request.nick = Registry.nick;
		// Score and level come from preferences, defaulting to 0 and 1 when nothing is stored.
		request.score = SpiPreferences.getInt(Registry.HIGH_SCORE, 0);
		request.level = SpiPreferences.getInt(Registry.MAX_LEVEL, 1);
		request.uid = SpiG.DEVICE_ID;
		request.country = SpiU.getCountry();
		
		if(_client.isConnected())
			_client.sendTCP(request);
	}
	
	private void drawRecords(TopResponse[] response){
		boolean hasNext = false;
		// The first row sits 14 px below the header line, and each later row is 14 px lower.
		float disY = SpiG.height - 5 - 14;
		// The group is emptied first so that rows from the previous page never remain on screen.
		_records.secureClear();
		
		// Nothing is drawn when the array is empty or its first slot is null.
		if(response.length > 0 && response[0] != null)
			hasNext = true;
		
		// Each entry's hasNext decides whether the next entry is drawn, up to ten rows. With three
		// entries and the third's hasNext false, exactly three rows appear.
		for(int i = 0; i < 10 && hasNext; i++){
			hasNext = response[i].hasNext;
			SpiBitmapFont currentPos = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
			SpiBitmapFont highscore = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
			SpiBitmapFont highlevel = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
			SpiBitmapFont you = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
			
			highscore.setText(String.valueOf(response[i].score));
			highlevel.setText(String.valueOf(response[i].level));
			you.setText(response[i].nick);
			// The shown position is one-based and offset by the page: on the page starting at 10,
			// the first row reads 11.
			currentPos.setText(String.valueOf(_from + 1 + i));
			
			you.color.r = highlevel.color.r = highscore.color.r = currentPos.color.r = 0.0f;
			you.color.g = highlevel.color.g = highscore.color.g = currentPos.color.g = 0.65f;
			you.color.b = highlevel.color.b = highscore.color.b = currentPos.color.b = 0.00f;
			
			currentPos.x = _pos.x;
			currentPos.y = disY;
			you.x = _nick.x;
			you.y = disY;
			highscore.x = _score.x;
			highscore.y = disY;
			highlevel.x = _level.x;
			highlevel.y = disY;
			disY -= 14;
			
			_records.add(currentPos);
			_records.add(you);
			_records.add(highscore);
			_records.add(highlevel);
		}
	}
	
	private Listener listener = new Listener(){
		@Override
		public void received (Connection connection, Object object) {
			// Any received object that is not a TopResponse array is ignored.
			if (object instanceof TopResponse[]) {
				TopResponse[] response = (TopResponse[])object;
				drawRecords(response);
			}
		}
	};
}
