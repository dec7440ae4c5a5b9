/*
 * Builds and runs the game's home menu: a column of five operation buttons, a Google Play Games
 * achievements button shown only on Android, and scores and options buttons in the bottom corners,
 * all drawn over a full-screen background. show() creates the camera, GameData, SpriteBatch and
 * Stage, then calls setupButtons() and hands input to the stage. Each operation button writes its
 * index (0 to 4) into GameData through updateOperation() and then switches to LevelsScreen.
 * render() draws the background with the batch and then the stage. hide() disposes the batch and
 * stage, so the screen depends on show() to rebuild them.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.rentetec.playmind.GameData;
import com.rentetec.playmind.PlayMindGame;
import com.rentetec.playmind.Utils.DeviceMetrics;
import com.rentetec.playmind.Utils.Utils;

/**
 * Every field except mGame stays null until show() runs, so render(), hide() and dispose() must
 * only be called after show().
 */
public class HomeScreen implements Screen
{

	//The app
	private PlayMindGame mGame;
	
	//Game Data
	private GameData mGameData;
	
  //UI
  private SpriteBatch mSpriteBatch;
  /**
   * Holds every visible button and receives touch input. It is rebuilt on each show().
   */
  private Stage mStage;
  /**
   * Used only to project the background batch. The stage is created with its own default viewport
   * and does not use this camera.
   */
  private OrthographicCamera mCamera;
  
  //Buttons
  //Operations
  private ImageButton mAdditionImageButton;
  /**
   * Each button keeps its own style holding the up image and the pressed (down) image.
   */
  private ImageButtonStyle mAdditionImageButtonStyle;
  private ImageButton mSubtractionImageButton;
  private ImageButtonStyle mSubtractionImageButtonStyle;
  private ImageButton mMultiplicationImageButton;
  private ImageButtonStyle mMultiplicationImageButtonStyle;
  private ImageButton mDivisionImageButton;
  private ImageButtonStyle mDivisionImageButtonStyle;
  private ImageButton mMixImageButton;
  private ImageButtonStyle mMixImageButtonStyle;
  //Others
  private ImageButton mAchievementsImageButton;
  private ImageButtonStyle mAchievementsImageButtonStyle;
  private ImageButton mLeaderboardsImageButton;
  private ImageButtonStyle mLeaderboardsImageButtonStyle;
  private ImageButton mScoresImageButton;
  private ImageButtonStyle mScoresImageButtonStyle;
  private ImageButton mOptionsImageButton;
  private ImageButtonStyle mOptionsImageButtonStyle;
	
	
	/**
	 * Only stores the game. All drawing and input objects are created later in show().
	 */
	public HomeScreen(PlayMindGame game)
	{
		this.mGame = game;
	}
	

	@Override
	public void show() 
	{	
	  //Camera
  	this.mCamera = new OrthographicCamera();
  	// With y pointing up, the origin is bottom-left, so drawing the background at (0, 0) with
  	// WIDTH by HEIGHT fills the view.
  	this.mCamera.setToOrtho(false, this.mGame.WIDTH, this.mGame.HEIGHT);
  	
  	// Analytics and ads go through actionResolver only when running on Android.
  	if(Utils.isDeviceAndroid())
  	{
  	  //Google Analytics
  	  this.mGame.actionResolver.gaSendScreen("Home Screen");
  	  
  	  //AdMob
  	  this.mGame.actionResolver.hideOrShowSimpleAds(true);
  	}
  	
  	//Game Data
  	this.mGameData = new GameData();
  	this.mGameData.getBestScoreTime(0, 0, 1);
  	
  	//SpriteBatch
  	this.mSpriteBatch = new SpriteBatch();
  	
  	//Stage
  	this.mStage = new Stage();
  	
  	// Needs mStage to exist, because the buttons are added to it at the end of setupButtons().
  	this.setupButtons();
  	
  	// Without this, clicks would never reach the buttons' ClickListeners.
  	Gdx.input.setInputProcessor(this.mStage);
  	// Passing false lets the back key go to the system instead of being caught by the game.
  	Gdx.input.setCatchBackKey(false);
	}
	
	// Set up buttons.
	private void setupButtons()
	{	
	  final DeviceMetrics deviceMetrics = new DeviceMetrics();
    // The divisor for every button size, taken from the device metrics.
    final int buttonScaleFactor = deviceMetrics.getHomeButtonScale();
    
    //Height and Width of the buttons
    int buttonsWidth = this.mGame.assets.operationImages.get(0).getWidth() / buttonScaleFactor;
    // Buttons are always twice as wide as tall. For example, a 400 px image with scale factor 2
    // gives width 200 and height 100. Integer division drops any remainder.
    int buttonsHeight = buttonsWidth / 2;
    //Space between the buttons
    int operationsButtonsSpacing = 10;
    // The step from one button's Y to the next. With height 100 this is 110.
    int buttonVerticalSpacing = buttonsHeight + operationsButtonsSpacing;
    //Start position
    int operationsButtonsPositionX = (this.mGame.WIDTH - buttonsWidth) / 2;
    // The Y of the top button's bottom edge. For HEIGHT 800 this is 640, so with a step of 110 the
    // buttons below it sit at 530, 420, 310, 200 and 90.
    float operationButtonPositionY = (float) (this.mGame.HEIGHT * 0.8);
    
    
    //Addition Button
    this.mAdditionImageButtonStyle = new ImageButtonStyle();
    // The same index selects both the up and down images, and it matches the value passed to
    // updateOperation() in this button's listener.
    this.mAdditionImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.operationImages.get( 0 )));
    this.mAdditionImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(this.mGame.assets.operationImagesDown.get( 0 )));
    this.mAdditionImageButton = new ImageButton(this.mAdditionImageButtonStyle);    
    this.mAdditionImageButton.setSize(buttonsWidth, buttonsHeight);
    // The X here is the centred column shared by all the operation buttons and the achievements
    // button.
    this.mAdditionImageButton.setPosition(operationsButtonsPositionX, operationButtonPositionY);
    this.mAdditionImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  // The operation is recorded before the screen changes, so the choice is already written
    	  // when LevelsScreen is built.
    	  updateOperation(0);
    	  mGame.setScreen(new LevelsScreen(mGame));
    	}
    });
    
    //Subtraction Button
    this.mSubtractionImageButtonStyle = new ImageButtonStyle();
    this.mSubtractionImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.operationImages.get( 1 )));
    this.mSubtractionImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(this.mGame.assets.operationImagesDown.get( 1 )));
    this.mSubtractionImageButton = new ImageButton(this.mSubtractionImageButtonStyle);    
    this.mSubtractionImageButton.setSize(buttonsWidth, buttonsHeight);
    // Each later button is placed from the previous button's Y, so moving the addition button
    // moves the whole column.
    this.mSubtractionImageButton.setPosition(operationsButtonsPositionX, this.mAdditionImageButton.getY() - buttonVerticalSpacing);
    this.mSubtractionImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  // Index 1, matching operationImages.get(1).
    	  updateOperation(1);
    	  mGame.setScreen(new LevelsScreen(mGame));
    	}
    });
    
    //Multiplication Button
    this.mMultiplicationImageButtonStyle = new ImageButtonStyle();
    this.mMultiplicationImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.operationImages.get( 2 )));
    this.mMultiplicationImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(this.mGame.assets.operationImagesDown.get( 2 )));
    this.mMultiplicationImageButton = new ImageButton(this.mMultiplicationImageButtonStyle);    
    this.mMultiplicationImageButton.setSize(buttonsWidth, buttonsHeight);
    this.mMultiplicationImageButton.setPosition(operationsButtonsPositionX, this.mSubtractionImageButton.getY() - buttonVerticalSpacing);
    this.mMultiplicationImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  // Index 2, matching operationImages.get(2).
    	  updateOperation(2);
    	  mGame.setScreen(new LevelsScreen(mGame));
    	}
    });
    
    //Division Button
    this.mDivisionImageButtonStyle = new ImageButtonStyle();
    this.mDivisionImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.operationImages.get( 3 )));
    this.mDivisionImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(this.mGame.assets.operationImagesDown.get( 3 )));
    this.mDivisionImageButton = new ImageButton(this.mDivisionImageButtonStyle);    
    this.mDivisionImageButton.setSize(buttonsWidth, buttonsHeight);
    this.mDivisionImageButton.setPosition(operationsButtonsPositionX, this.mMultiplicationImageButton.getY() - buttonVerticalSpacing);
    this.mDivisionImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  // Index 3, matching operationImages.get(3).
    	  updateOperation(3);
    	  mGame.setScreen(new LevelsScreen(mGame));
    	}
    });
    
    //Mix Button
    this.mMixImageButtonStyle = new ImageButtonStyle();
    this.mMixImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.operationImages.get( 4 )));
    this.mMixImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(this.mGame.assets.operationImagesDown.get( 4 )));
    this.mMixImageButton = new ImageButton(this.mMixImageButtonStyle);    
    this.mMixImageButton.setSize(buttonsWidth, buttonsHeight);
    this.mMixImageButton.setPosition(operationsButtonsPositionX, this.mDivisionImageButton.getY() - buttonVerticalSpacing);
    this.mMixImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  // Index 4, the mixed button, matching operationImages.get(4).
    	  updateOperation(4);
    	  mGame.setScreen(new LevelsScreen(mGame));
    	}
    });
    
    
    //Achievements Button
    this.mAchievementsImageButtonStyle = new ImageButtonStyle();
    this.mAchievementsImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.achievementsImage ));
    this.mAchievementsImageButtonStyle.imageDown = new SpriteDrawable(new Sprite( this.mGame.assets.achievementsImageDown ));
    this.mAchievementsImageButton = new ImageButton(this.mAchievementsImageButtonStyle);    
    this.mAchievementsImageButton.setSize(buttonsWidth, buttonsHeight);
    this.mAchievementsImageButton.setPosition(operationsButtonsPositionX, this.mMixImageButton.getY() - buttonVerticalSpacing);
    this.mAchievementsImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  // When the player is not signed in, a tap only starts the login. A second tap after
    	  // signing in is needed to open the achievements.
    	  if(mGame.actionResolver.getSignedInGPGS())
    	  {
    	    //Show Achievements
    	    mGame.actionResolver.getAchievementsGPGS();
    	  }
    	  else
    	  {
    	    //Log in
    	    mGame.actionResolver.loginGPGS();
    	  }
    	}
    });
    // Visible only on Android, the same condition that guards the actionResolver calls in show().
    this.mAchievementsImageButton.setVisible(Utils.isDeviceAndroid());
    
    
    //Leaderboards Button
    this.mLeaderboardsImageButtonStyle = new ImageButtonStyle();
    this.mLeaderboardsImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.leaderboardsImage ));
    this.mLeaderboardsImageButtonStyle.imageDown = new SpriteDrawable(new Sprite( this.mGame.assets.leaderboardsImageDown ));
    this.mLeaderboardsImageButton = new ImageButton(this.mLeaderboardsImageButtonStyle);    
    this.mLeaderboardsImageButton.setSize(buttonsWidth, buttonsHeight);
    // Right-aligned with a 10 px margin: X = WIDTH - (buttonsWidth + 10). It sits one step below
    // the achievements button.
    this.mLeaderboardsImageButton.setPosition(this.mGame.WIDTH - (buttonsWidth + operationsButtonsSpacing), this.mAchievementsImageButton.getY() - buttonVerticalSpacing);
    this.mLeaderboardsImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  if(mGame.actionResolver.getSignedInGPGS())
        {
          //Show Leaderboard
          mGame.actionResolver.getLeaderboardGPGS();
        }
        else
        {
          //Log in
          mGame.actionResolver.loginGPGS();
        }    	  
    	}
    });
    // Hidden, and also never added to the stage below, so it neither draws nor receives clicks.
    this.mLeaderboardsImageButton.setVisible(false);
    
    
    //Scores
    this.mScoresImageButtonStyle = new ImageButtonStyle();
    this.mScoresImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.scoresImage ));
    this.mScoresImageButtonStyle.imageDown = new SpriteDrawable(new Sprite( this.mGame.assets.scoresImageDown ));
    this.mScoresImageButton = new ImageButton(this.mScoresImageButtonStyle);    
    this.mScoresImageButton.setSize(buttonsWidth, buttonsHeight);
    // Bottom-left corner: 10 px from the left edge and 1% of HEIGHT up from the bottom.
    this.mScoresImageButton.setPosition(operationsButtonsSpacing, (float) (this.mGame.HEIGHT * 0.01));
    this.mScoresImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  mGame.setScreen(new ScoresScreen(mGame));
    	}
    });
    
    //Options
    this.mOptionsImageButtonStyle = new ImageButtonStyle();
    this.mOptionsImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(this.mGame.assets.optionsImage ));
    this.mOptionsImageButtonStyle.imageDown = new SpriteDrawable(new Sprite( this.mGame.assets.optionsImageDown ));
    this.mOptionsImageButton = new ImageButton(this.mOptionsImageButtonStyle);    
    this.mOptionsImageButton.setSize(buttonsWidth, buttonsHeight);
    // Bottom-right corner, using the same right margin as the leaderboards button.
    this.mOptionsImageButton.setPosition((this.mGame.WIDTH - (buttonsWidth + operationsButtonsSpacing)), (float) (this.mGame.HEIGHT * 0.01));
    this.mOptionsImageButton.addListener( new ClickListener() 
    {
    	public void clicked(InputEvent event, float x, float y) 
    	{
    	  mGame.setScreen(new OptionsScreen(mGame));
    	}
    });


    //Add to stage
    this.mStage.addActor(this.mAchievementsImageButton);
    // Actors added later are drawn on top of earlier ones. The leaderboards button is left out of
    // this list.
    this.mStage.addActor(this.mAdditionImageButton);
    this.mStage.addActor(this.mSubtractionImageButton);
    this.mStage.addActor(this.mMultiplicationImageButton);
    this.mStage.addActor(this.mDivisionImageButton);
    this.mStage.addActor(this.mMixImageButton);
    this.mStage.addActor(this.mScoresImageButton);
    this.mStage.addActor(this.mOptionsImageButton);
	}
	
	/**
	 * Writes to this screen's own GameData instance, which show() created.
	 */
	private void updateOperation(int operation)
	{
	  //Update the current game data
	  this.mGameData.setCurrentOperation(operation);
	}
		
	@Override
	public void render(float delta) 
	{
		//Clear Screen
		Gdx.gl.glClearColor(0, 0, 0, 0);
		// Clears only the colour buffer, to black with zero alpha.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//Draw the different elements
    this.mSpriteBatch.setProjectionMatrix(this.mCamera.combined);
    // The background is drawn inside begin/end with the camera's projection. The batch is ended
    // before the stage draws with its own batch, which puts the buttons on top.
    this.mSpriteBatch.begin();
    //Background
    this.mSpriteBatch.draw(this.mGame.assets.homeBackground, 0, 0, this.mGame.WIDTH, this.mGame.HEIGHT);
    
    this.mSpriteBatch.end();
    
    this.mStage.draw();
	}

	/**
	 * Layout is computed once in show() from the game's WIDTH and HEIGHT, so a resize does not
	 * move the buttons.
	 */
	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void hide() 
	{
		// Frees the batch and stage as soon as the screen is hidden. A later show() recreates
		// them.
		this.dispose();
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume() 
	{
	}

	@Override
	public void dispose() 
	{
		// Releases only the batch and stage created in show(). The textures come from mGame.assets
		// and are not disposed here.
		this.mSpriteBatch.dispose();
		this.mStage.dispose();
	}

}
