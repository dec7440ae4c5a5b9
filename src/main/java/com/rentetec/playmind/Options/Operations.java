package com.rentetec.playmind.Options;

import java.util.Random;

public class Operations
{
	
	/**
	 * The passed option for the operation operators
	 */
	private int mOperation = 0;
	
	/**
	 * The final option for the operation operators
	 */
	private int mFinalOperation = 0;
	
	/**
	 * Operation Operators
	 */
	private String mOperationOperators[] = { " + ", " - ", " * ", " / ", "+-x/" };
	
	/**
	 * The operation operator that we return
	 */
	private String mOperationOperator = mOperationOperators[0];
	
	/**
	 * The operation operator that we return after the 4th operation is selected
	 */
	private String mOperationOperatorScore = mOperationOperators[0];
	
	/**
	 * Operations Class Constructor
	 */
	public Operations(int operation)
	{
		// In mixed mode (4) the final operation stays 4 until getOperationOperator picks one, and
		// until then getOperatorResult treats it as addition.
		mOperation = operation;
		mFinalOperation = operation;
	}
	
	public int getFinalOperation()
	{
		return mFinalOperation;
	}

	public String getOperationOperator()
	{
		// Instantiating the Random class
		Random random = new Random();
		
		/**
		 * Generate random integers between 1 and 3
		 */
		int random_operation = 1 + random.nextInt(3);
		
		// Pick a random operator for the +-x/ operation
		if (mOperation == 4)
		{
			// Draws only 1 to 3, so mixed mode never picks " + ".
			mFinalOperation = random_operation;
		}
		
		mOperationOperator = mOperationOperators[mFinalOperation];
		
		return mOperationOperator;
	}
	
	/**
	 * Here we return any of the four operators
	 * We use it when scoring
	 */
	public String getOperationOperatorScore()
	{
		// Uses the chosen mode, so mixed mode returns "+-x/" rather than the drawn operator.
		mOperationOperatorScore = mOperationOperators[mOperation];
		
		return mOperationOperatorScore;
	}
	
	/**
	 * Perform the operation
	 */
	public int getOperatorResult(int first_int, int second_int)
	{
		int result = 0;
		
		switch (mFinalOperation)
		{
		case 1:
			result = first_int - second_int;
		break;
		case 2:
			result = second_int * first_int;
		break;
		case 3:
			// Integer division truncates, and a zero second operand throws ArithmeticException.
			result = first_int / second_int;
		break;
		default:
			result = first_int + second_int;
		}
		
		return result;
	}
}
