package com.valbetro.SevenStars2;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.valbetro.SevenStars2.permission.C2D_MESSAGE";
    }
    
}
