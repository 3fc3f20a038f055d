package syralor.megas.knnbot.movement;

import java.awt.geom.Rectangle2D;

public class MoveState {
	// the rectangle the movement keeps the robot in; KnnBot fills it at the start of a battle
	public static Rectangle2D.Double BOUNDS;
}
