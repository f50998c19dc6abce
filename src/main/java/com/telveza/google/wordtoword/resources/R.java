package com.telveza.google.wordtoword.resources;

public final class R {
    private R() {}
}
