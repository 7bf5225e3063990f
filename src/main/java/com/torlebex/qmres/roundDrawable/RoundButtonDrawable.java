package com.torlebex.qmres.roundDrawable;

public class RoundButtonDrawable {
}
