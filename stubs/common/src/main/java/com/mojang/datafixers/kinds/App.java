// Stand-in for DataFixerUpper, written for this project.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {}
