package com.blogspot.obvania.magma_calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_Magma_CalcTest {

	@Test
	public void arithmeticFromTheLauncher() {
		Activity_Magma_Calc calc = (Activity_Magma_Calc) Start.launch();
		Start.press(calc, "12+3=");
		assertEquals("15", Start.display(calc));
	}
}
