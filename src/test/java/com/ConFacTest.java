package com;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConFacTest {

	@Test
	void loadsTheOracleDriver() {
		assertEquals("DRIVER SUCCESSFULLY LOADED", ConFac.getSuccess());
	}
}
