/*
 * Integer position with a stored step that the getters apply, so callers set the step and then
 * read each coordinate once per frame; setMoveItem and the setters place it directly.
 */
package main.ru;

public class moveItem {
	int x,y;
	int stepX,stepY;
	
	moveItem( int x,int y)
	{
		this.x=x;
		this.y=y;
	}
	public void setMoveItem(int x,int y)
	{
		this.x=x;
		this.y=y;
	}
	public void setMove(int stepX,int stepY)
	{
		this.stepX=stepX;
		this.stepY=stepY;
	}
	// each read advances the coordinate by the current step
	public int getX()
	{    x=x+stepX;
	     return x;
	}
	public int getY(){y=y+stepY;return y;}
	public void setX(int x) {this.x=x;}
	public void setY(int y) {this.y=y;}
}
