# SWIG's C wrapper linked with the Go stand-in.
N = target/native
export GO111MODULE = off
export GOPATH = /usr/share/gocode

$(N)/libstatusgo.so: src/main/swig/statusgo.i stubs/statusgo/statusgo.go
	mkdir -p $(N) target/swig
	go build -buildmode=c-archive -o $(N)/libstatusgo.a ./stubs/statusgo
	swig -java -package com.github.rentefen.status_go.cmd -outdir target/swig -o $(N)/statusgo_wrap.c $<
	gcc -shared -fPIC -I$(N) -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux $(N)/statusgo_wrap.c $(N)/libstatusgo.a -lpthread -o $@
